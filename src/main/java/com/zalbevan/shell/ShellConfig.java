package com.zalbevan.shell;

/**
 * 打包环境变量
 */
public final class ShellConfig {

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.zalbevan.shell";

    /**
     * 渠道
     */
    public static final String CHANNEL = "octopus_default";

    /**
     * 打包类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 是否debug模式
     */
    public static final boolean DEBUG = false;

    /**
     * 签名哈希
     */
    public static final String SIGNATURE_HASH = "YOUR_SIGNATURE_HASH";

    /**
     * 宿主名称
     */
    public static final String CLOUD_ADS_NAME = "cloudAds";

    /**
     * 广告插件包名
     */
    public static final String ADWARE_PACKAGE = "com.zalbevan.adware";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 90201;

    /**
     * 统计版本号
     */
    public static final int STAT_VERSION_CODE = 30201;

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "9.02.01";

    /**
     * 统计版本名称
     */
    public static final String STAT_VERSION_NAME = "3.2.1";

    /**
     * 统计 appKey
     */
    public static final String STAT_APP_KEY = "YOUR_STAT_APP_KEY";

    /**
     * 统计 projectName
     */
    public static final String STAT_PROJECT_NAME = "syhsdkapp";
}
