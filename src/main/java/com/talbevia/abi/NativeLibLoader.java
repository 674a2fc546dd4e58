/*
 * Picks the CPU ABI whose native libraries this process should load, and adds the app's private
 * "libs" directory to the front of a class loader's native library search path. The directory is
 * inserted by reflection into the private DexPathList held in BaseDexClassLoader.pathList. The
 * field layout depends on the API level: before M it is a File array; on M and N it is a File list
 * plus an Element array; on O and later it is a File list plus a NativeLibraryElement array.
 * Because the directory is placed first, libraries in it are found ahead of those already on the
 * path. Reflection failures are printed and swallowed, so callers never see an exception.
 */
package com.talbevia.abi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.veltetor.base.util.Logger;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NativeLibLoader {

    /**
     * Standard Android ABI names; armeabi is also the fallback that pickSupportedAbi returns when
     * nothing matches.
     */
    public static final String ABI_ARMEABI = "armeabi";
    public static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    public static final String ABI_ARM64_V8A = "arm64-v8a";
    public static final String ABI_X86 = "x86";
    public static final String ABI_X86_64 = "x86_64";
    public static final String ABI_MIPS = "mips";
    public static final String ABI_MIPS64 = "mips64";

    /**
     * Reports whether the current process runs a 64-bit VM, which is not the same as whether the
     * device supports 64-bit. It calls VMRuntime.getRuntime().is64Bit() through reflection, and
     * returns false before Lollipop or if any reflective step throws, so callers then fall back to
     * 32-bit ABIs.
     */
    private static boolean is64BitRuntime() {
        boolean is64bit = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
                //静态方法
                final Method getRuntimeMtd = vmRuntimeClass.getMethod("getRuntime");
                //成员方法
                final Method is64BitMtd = vmRuntimeClass.getMethod("is64Bit");
                Object object = getRuntimeMtd.invoke(null);
                is64bit = (Boolean) is64BitMtd.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return is64bit;
    }

    /**
     * Returns the first ABI, in the device's own preference order, that also appears in abis; the
     * order of abis does not matter. Example: abis = ["armeabi-v7a", "arm64-v8a"] in a 64-bit
     * process whose SUPPORTED_64_BIT_ABIS is ["arm64-v8a"] returns "arm64-v8a". The same device
     * running a 32-bit process with ["armeabi-v7a", "armeabi"] returns "armeabi-v7a". A null or
     * empty list, or no match, returns armeabi.
     */
    public static String pickSupportedAbi(List<String> abis) {
        if (abis == null || abis.size() <= 0) {
            return ABI_ARMEABI;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The ABI list is chosen by the process bitness, because a process can only load
            // libraries of its own bitness.
            if (is64BitRuntime()) {
                for (String abi : Build.SUPPORTED_64_BIT_ABIS) {
                    if (abis.contains(abi)) {
                        return abi;
                    }
                }
            } else {
                for (String abi : Build.SUPPORTED_32_BIT_ABIS) {
                    if (abis.contains(abi)) {
                        return abi;
                    }
                }
            }
        } else {
            // Before Lollipop the device exposes only a primary ABI and a secondary ABI, and they
            // are tried in that order.
            for (String abi : new String[]{Build.CPU_ABI, Build.CPU_ABI2}) {
                if (abis.contains(abi)) {
                    return abi;
                }
            }
        }
        return ABI_ARMEABI;
    }

    /**
     * Uses the application context's class loader. A null context leaves the path unchanged.
     */
    public static void addNativeLibDir(Context context) {
        Logger.i("initBrowser", "init CPUFrame");
        if (context == null)
            return;
        final String path = LibsDirHelper.getLibsDirPath(context);
        try {
            Context clsCtx = context.getApplicationContext();
            final ClassLoader loader = clsCtx.getClassLoader();
            Object pathList = getPathList(loader);
            if (pathList == null) {
                return;
            }

            // The field is named nativeLibraryDirectories on every supported level, but its type
            // changes from File[] to List<File> at M, which is why the helper is chosen by SDK
            // level.
            Field libFiled = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
            libFiled.setAccessible(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                addDirToFileArray(pathList, libFiled, path);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                addDirToList(pathList, libFiled, path);
            } else {
                addDirToElementArray(pathList, libFiled, path);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the single-argument overload, but targets the given loader, for example one created
     * for other code. A null loader makes getFieldValue return null, so the method returns without
     * changes.
     */
    public static void addNativeLibDir(Context context, ClassLoader loader) {
        if (context == null)
            return;
        final String path = LibsDirHelper.getLibsDirPath(context);
        try {
            Object pathList = getPathList(loader);
            if (pathList == null) {
                return;
            }
            Field libFiled = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
            libFiled.setAccessible(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                addDirToFileArray(pathList, libFiled, path);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                addDirToList(pathList, libFiled, path);
            } else {
                addDirToElementArray(pathList, libFiled, path);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout before M: builds a new array one longer than the old one, with the new directory at
     * index 0. Example: [/a] becomes [libs, /a]. Nothing checks for duplicates, so repeated calls
     * add the directory again.
     */
    private static void addDirToFileArray(Object pathList, Field libraryDirs, String oriLibPath) throws Exception {
        if (pathList == null || libraryDirs == null || TextUtils.isEmpty(oriLibPath)) {
            return;
        }
        File[] dirs = (File[]) libraryDirs.get(pathList);
        File libPath = new File(oriLibPath);
        File[] newDirs = new File[dirs.length + 1];
        newDirs[0] = libPath;
        System.arraycopy(dirs, 0, newDirs, 1, dirs.length);
        libraryDirs.set(pathList, newDirs);
    }

    /**
     * Layout for M and N: lookups there go through nativeLibraryPathElements, so that Element
     * array is rebuilt as well as the File list. The list update stays in place even if the
     * element step fails.
     */
    private static void addDirToList(Object pathList, Field libraryDirs, String oriLibPath) throws Exception {
        if (pathList == null || libraryDirs == null || TextUtils.isEmpty(oriLibPath)) {
            return;
        }

        List<File> oriLibPaths = (List<File>) libraryDirs.get(pathList);
        List<File> newLibPaths = new ArrayList<>();
        newLibPaths.add(new File(oriLibPath));
        for (File p : oriLibPaths) {
            newLibPaths.add(p);
        }
        libraryDirs.set(pathList, newLibPaths);

        Class<?> nativeLibraryElementCls;
        try {
            nativeLibraryElementCls = Class.forName("dalvik.system.DexPathList$Element");
            // nativeLibraryPathElements
            Field nativeLibraryPathElementsFld = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
            nativeLibraryPathElementsFld.setAccessible(true);
            Object oldNativeLibraryPathElements = nativeLibraryPathElementsFld.get(pathList);
            int length = Array.getLength(oldNativeLibraryPathElements) + 1;
            Object newNativeLibraryPathElements = Array.newInstance(nativeLibraryElementCls, length);

            // The (File, boolean, File, DexFile) constructor with true and two nulls describes a
            // plain directory, not a zip or dex entry.
            Constructor cons = nativeLibraryElementCls.getDeclaredConstructor(File.class, boolean.class, File.class, DexFile.class);
            cons.setAccessible(true);
            Object initLibElement = cons.newInstance(new File(oriLibPath), true, null, null);
            Array.set(newNativeLibraryPathElements, 0, initLibElement);
            // Old elements are shifted up by one so that the new directory element at index 0 is
            // searched first.
            for (int i = 0; i < Array.getLength(oldNativeLibraryPathElements); i++) {
                Array.set(newNativeLibraryPathElements, i + 1, Array.get(oldNativeLibraryPathElements, i));
            }

            nativeLibraryPathElementsFld.set(pathList, newNativeLibraryPathElements);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Layout for O and later: the File list is rebuilt the same way as for M, and the native
     * elements use NativeLibraryElement, whose single-File constructor describes a directory.
     */
    private static void addDirToElementArray(Object pathList, Field libraryDirs, String oriLibPath) throws Exception {
        if (pathList == null || libraryDirs == null || TextUtils.isEmpty(oriLibPath)) {
            return;
        }

        List<File> oriLibPaths = (List<File>) libraryDirs.get(pathList);
        List<File> newLibPaths = new ArrayList<>();
        newLibPaths.add(new File(oriLibPath));
        for (File p : oriLibPaths) {
            newLibPaths.add(p);
        }
        libraryDirs.set(pathList, newLibPaths);

        Class<?> nativeLibraryElementCls;
        try {
            nativeLibraryElementCls = Class.forName("dalvik.system.DexPathList$NativeLibraryElement");
            // nativeLibraryPathElements
            Field nativeLibraryPathElementsFld = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
            nativeLibraryPathElementsFld.setAccessible(true);
            Object oldNativeLibraryPathElements = nativeLibraryPathElementsFld.get(pathList);
            int length = Array.getLength(oldNativeLibraryPathElements) + 1;
            Object newNativeLibraryPathElements = Array.newInstance(nativeLibraryElementCls, length);
            Constructor cons = nativeLibraryElementCls.getDeclaredConstructor(File.class);
            cons.setAccessible(true);
            Object initLibElement = cons.newInstance(new File(oriLibPath));
            Array.set(newNativeLibraryPathElements, 0, initLibElement);
            for (int i = 0; i < Array.getLength(oldNativeLibraryPathElements); i++) {
                Array.set(newNativeLibraryPathElements, i + 1, Array.get(oldNativeLibraryPathElements, i));
            }
            nativeLibraryPathElementsFld.set(pathList, newNativeLibraryPathElements);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The loader must be a BaseDexClassLoader or a subclass. For any other loader, Field.get
     * throws IllegalArgumentException, which the callers catch.
     */
    private static Object getPathList(Object baseDexClassLoader) throws ClassNotFoundException,
            NoSuchFieldException, IllegalAccessException {
        return getFieldValue(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    /**
     * Uses getDeclaredField, which finds only fields declared directly on cls and not inherited
     * ones, so the declaring class is passed explicitly instead of using obj.getClass(). A null
     * class or object, or an empty name, returns null.
     */
    private static Object getFieldValue(Object obj, Class<?> cls, String name) throws NoSuchFieldException,
            IllegalAccessException {
        if (cls == null || obj == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }
}
