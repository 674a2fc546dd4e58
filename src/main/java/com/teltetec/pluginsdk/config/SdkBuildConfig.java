/*
 * Static fields with no checks, readable anywhere in the process; until applyBuildConfig runs they
 * hold false, 0 or null, so code that reads them earlier sees those defaults.
 */
package com.teltetec.pluginsdk.config;

/**
 * Build values of the shell and its plugin, written by StarNewsSdk.applyBuildConfig.
 */
public class SdkBuildConfig {
    public static boolean DEBUG;
    public static String APPLICATION_ID;
    public static String BUILD_TYPE;
    public static String FLAVOR;
    public static int VERSION_CODE;
    public static String VERSION_NAME;
    public static String IMEI_DES_EXTRA;
    public static String PLUGIN_BASE_URL;
    public static int PLUGIN_VERSION_CODE;
    public static String PLUGIN_VERSION_NAME;
    public static String PLUGIN_APPLICATION_ID;
    public static String CHANNEL_NUM;
    public static String IMEI_DES_KEY;
}
