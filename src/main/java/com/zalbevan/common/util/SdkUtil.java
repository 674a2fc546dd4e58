/*
 * Checks whether an ad SDK is bundled in the app by looking up one known class of it through the
 * context's class loader, and builds a native ad container view by reflection. The per-SDK checks
 * each pass one of the fixed class names to isSdkValid, so none of them calls into the SDK itself.
 */
package com.zalbevan.common.util;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

public class SdkUtil {
    public static final String BD_AD_CONFIG_CLASS_NAME = "com.baidu.mobads.sdk.api.BDAdConfig";
    public static final String CSJ_AD_MANAGER_CLASS_NAME = "com.bykv.vk.openvk.TTVfManager";
    public static final String GDT_AD_MANAGER_CLASS_NAME = "com.qq.e.comm.managers.GDTADManager";
    public static final String KS_AD_SDK_CLASS_NAME = "com.kwad.sdk.api.KsAdSDK";
    public static final String SIG_MOB_AD_CLASS_NAME = "com.wind.windad.WindAds";
    public static final String GDT_NATIVE_AD_CONTAINER_CLASS_NAME = "com.qq.e.ads.nativ.widget.NativeAdContainer";

    /**
     * 判断广点通sdk可用
     */
    public static boolean isGdtSdkValid(Context context) {
        return isSdkValid(context, GDT_AD_MANAGER_CLASS_NAME);
    }

    /**
     * 判断穿山甲sdk可用
     */
    public static boolean isCsjSdkValid(Context context) {
        return isSdkValid(context, CSJ_AD_MANAGER_CLASS_NAME);
    }

    /**
     * 判断百度sdk可用
     */
    public static boolean isBdSdkValid(Context context) {
        return isSdkValid(context, BD_AD_CONFIG_CLASS_NAME);
    }

    /**
     * 判断快手sdk可用
     */
    public static boolean isKsSdkValid(Context context) {
        return isSdkValid(context, KS_AD_SDK_CLASS_NAME);
    }

    /**
     * 判断sigmob sdk可用
     */
    public static boolean isSigMobSdkValid(Context context) {
        return isSdkValid(context, SIG_MOB_AD_CLASS_NAME);
    }

    /**
     * 判断sdk可用
     */
    public static boolean isSdkValid(Context context, String className) {
        // A null context counts as unavailable. The class is only loaded, never instantiated, and
        // a lookup exception such as ClassNotFoundException returns false after printing the
        // trace.
        if (context == null) {
            return false;
        }
        try {
            context.getClassLoader().loadClass(className);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 反射生成广点通容器
     */
    public static ViewGroup createGdtContainer(Context context) {
        // Reflection keeps this class free of a compile-time reference to the container type. Any
        // Throwable, including one from a null context or a missing class or constructor, is
        // printed and becomes a null return, so callers must handle null.
        try {
            Class<?> gdtClass = context.getClassLoader().loadClass(GDT_NATIVE_AD_CONTAINER_CLASS_NAME);
            if (gdtClass != null) {
                Constructor<?> constructor = gdtClass.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                return (ViewGroup) constructor.newInstance(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
