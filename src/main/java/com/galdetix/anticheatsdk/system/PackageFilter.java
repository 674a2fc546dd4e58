/*
 * Collects the installed packages that are neither system nor updated-system apps and whose names
 * do not start with one of five vendor prefixes. listThirdPartyPackages queries the package
 * manager and keeps each entry for which filter returns true.
 */
package com.galdetix.anticheatsdk.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 包名过滤
 */
public final class PackageFilter {

    /**
     * 获取第三方的包名列表
     */
    public static List<PackageInfo> listThirdPartyPackages(Context context) {
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        if (context == null) {
            return packages;
        }
        try {
            // Flags 0 asks for no extra package details. If the query throws, the empty list
            // created above is kept, so the result is empty rather than an error.
            packages = context.getPackageManager().getInstalledPackages(0);
        } catch (Exception ignored) {}
        List<PackageInfo> result = new LinkedList<>();
        for (PackageInfo pack : packages) {
            if(filter(pack)){
                result.add(pack);
            }
        }
        return result;
    }

    private static boolean filter(PackageInfo pack) {
        boolean valid = true;
        // A package with no applicationInfo is excluded, as is any package with FLAG_SYSTEM or
        // FLAG_UPDATED_SYSTEM_APP set.
        ApplicationInfo info = pack.applicationInfo;
        // 去除系统应用
        if (info == null || (info != null && ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0))) {
            return false;
        }
        // 去除系统厂商应用
        String pkgName = info.packageName;
        // This is a plain prefix test, so com.huawei.health and com.huaweix would both be dropped.
        if (pkgName.startsWith("com.huawei") || pkgName.startsWith("com.vivo") || pkgName.startsWith("com.oppo") || pkgName.startsWith("com.miui") || pkgName.startsWith("com.gionee")){
            valid = false;
        }
        return valid;
    }

}
