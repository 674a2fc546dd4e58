/*
 * Maps the environment chosen in EnvSwitcher to the base host of each backend. init registers the
 * project name together with the app's debug flag; every environment-dependent getter then asks
 * EnvSwitcher for this project's current environment string and switches on it. The three test
 * names each select their own test host, and any other string falls to the default production
 * host. The last three getters return fixed hosts whatever the environment.
 */
package com.talbevia.env;

import android.app.Application;

import com.veltetor.base.util.AppInfoUtils;
import com.galdetix.env.EnvSwitcher;

public class EnvUrls{
    /**
     * Key under which the project is registered in init and looked up by every getter, so both
     * must use the same value.
     */
    public static final String projectName = "wifi2345";

    /**
     * Should run before the getters, since they read the environment that this registration sets
     * up; the debug flag comes from the application's own build information.
     */
    public static void init(Application application) {
        EnvSwitcher.init(application);
        EnvSwitcher.register(AppInfoUtils.isDebug(application), projectName);
    }

    // 获取后台API接口
    public static String getBackendUrl() {
        String backendUrl;

        // Each case compares the whole string, so only the exact names st1, st2 and st3 pick a
        // test host; for example "st4" or "ST1" returns the production host.
        switch (EnvSwitcher.getProjectEnv(projectName)) {
            case "st1":
                backendUrl = "https://houtai.st1.vendor-test.example";
                break;
            case "st2":
                backendUrl = "https://houtai.st2.vendor-test.example";
                break;
            case "st3":
                backendUrl = "https://houtai.st3.vendor-test.example";
                break;
            default:
                backendUrl = "https://houtai.vendor.example";
                break;
        }

        return backendUrl;
    }

    /**
     * Same environment mapping as getBackendUrl, applied to the mbrowser host.
     */
    public static String getMbrowserUrl() {
        String mbrowserUrl;

        switch (EnvSwitcher.getProjectEnv(projectName)) {
            case "st1":
                mbrowserUrl = "https://mbrowser.st1.vendor-test.example";
                break;
            case "st2":
                mbrowserUrl = "https://mbrowser.st2.vendor-test.example";
                break;
            case "st3":
                mbrowserUrl = "https://mbrowser.st3.vendor-test.example";
                break;
            default:
                mbrowserUrl = "https://mbrowser.vendor.example";
                break;
        }

        return mbrowserUrl;
    }

    /**
     * Same mapping for the app host.
     */
    public static String getAppUrl() {
        String appUrl;
        switch (EnvSwitcher.getProjectEnv(projectName)) {
            case "st1":
                appUrl = "https://app.st1.vendor-test.example";
                break;
            case "st2":
                appUrl = "https://app.st2.vendor-test.example";
                break;
            case "st3":
                appUrl = "https://app.st3.vendor-test.example";
                break;
            default:
                appUrl = "https://app.vendor.example";
                break;
        }
        return appUrl;
    }

    /**
     * Same mapping for the app-share host; in production the default host differs in form from the
     * test hosts.
     */
    public static String getAppUrl50bang() {
        String appUrl;
        switch (EnvSwitcher.getProjectEnv(projectName)) {
            case "st1":
                appUrl = "https://app-share.st1.vendor-test.example";
                break;
            case "st2":
                appUrl = "https://app-share.st2.vendor-test.example";
                break;
            case "st3":
                appUrl = "https://app-share.st3.vendor-test.example";
                break;
            default:
                appUrl = "https://app.share-vendor.example";
                break;
        }
        return appUrl;
    }

    /**
     * All four branches return the same host, so the result does not change with the environment.
     */
    public static String getSuggestionUrl() {
        String suggestionUrl;
        switch (EnvSwitcher.getProjectEnv(projectName)) {
            case "st1":
                suggestionUrl = "https://suggestion.baidu.com";
                break;
            case "st2":
                suggestionUrl = "https://suggestion.baidu.com";
                break;
            case "st3":
                suggestionUrl = "https://suggestion.baidu.com";
                break;
            default:
                suggestionUrl = "https://suggestion.baidu.com";
                break;
        }
        return suggestionUrl;
    }
    
    /**
     * Same environment mapping as getBackendUrl, for the passport host.
     */
    public static String getPassportUrl() {
        String url;

        switch (EnvSwitcher.getProjectEnv(projectName)) {
            case "st1":
                url = "https://passport.st1.vendor-test.example";
                break;
            case "st2":
                url = "https://passport.st2.vendor-test.example";
                break;
            case "st3":
                url = "https://passport.st3.vendor-test.example";
                break;
            default:
                url = "https://passport.vendor.example";
                break;
        }

        return url;
    }

    /**
     * This and the next two getters do not consult EnvSwitcher and return one host in every
     * environment.
     */
    public static String getNameIeUrl() {
        return "https://name-ie.vendor.example";
    }

    public static String getCIeUrl(){
        return "https://c-ie.vendor.example";
    }

    public static String getMyIeUrl() {
        return "https://my-ie.vendor.example";
    }
}
