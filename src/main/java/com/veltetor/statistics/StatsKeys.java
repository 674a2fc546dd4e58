/*
 * Holds the fixed event names the app reports to its statistics code, grouped by area: playback,
 * jumps to other apps, the security module, data reporting, the local proxy and cache, H5 pages,
 * permissions, deeplinks and hook checks. Values are used exactly as written, some as readable
 * Chinese labels and most as snake_case tokens. Constants whose value ends in an underscore take a
 * further part appended after them. The error-code suffixes begin and end with an underscore so
 * they can sit between two parts.
 */
package com.veltetor.statistics;

/**
 * Only static constants, so it is used without an instance; changing a value changes the event
 * name recorded from then on.
 */
public class StatsKeys {
    // **************Dev************
    // 统计播放类型
    public static final String devPlayTypeIjk = "研发_播放类型_IJK";
    public static final String devPlayTypeNative = "研发_播放类型_原生";
    // 统计播放错误
    public static final String devPlayError = "研发_播放错误";
    // 跳转应用失败
    public static final String deveParseJumpAppError = "deve_parse_jumpapp_error";
    // 安全模块加载so失败
    public static final String devSecLoadSoFail = "dev_sec_loadso_fail";
    // 安全模块加密失败
    public static final String devSecEncryptFail = "dev_sec_encrypt_fail";
    // 开始数据上报
    public static final String devPatchReportStart = "dev_patch_report_start";
    // 数据上报失败
    public static final String devPatchReportFailPrefix = "dev_patch_report_fail_";
    // 数据上报成功
    public static final String devPatchReportSuccessPrefix = "dev_patch_report_success_";
    // 代理测试失败
    public static final String devProxyTestFail = "dev_proxy_test_fail";
    // 统计获取缓存大小失败
    public static final String devProxyCacheSizeFail = "dev_proxy_cachesize_fail";
    // 统计获取缓存地址失败
    public static final String devProxyCachePathFail = "dev_proxy_cachepath_fail";
    // 统计跳过缓存
    public static final String devProxyCacheSkip = "dev_proxy_cache_skip";
    // 统计预载数量
    public static final String devProxyPreloadCountPrefix = "dev_proxy_preload_count_";
    // 统计代理启动成功
    public static final String devProxyStartSuccess = "dev_proxy_start_succ";
    /**
     * These proxy keys take no appended part, unlike the preload count prefix above.
     */
    public static final String devProxyLocalFile = "dev_proxy_local_file";
    public static final String devProxyCacheCompile = "dev_proxy_cache_compile";
    public static final String devProxyPlay = "dev_proxy_play";
    public static final String devProxyPreload = "dev_proxy_proload";
    public static final String devProxyShutdown = "dev_proxy_shutdown";
    // 文件不可用
    public static final String devFileAvailableFail = "dev_file_available_fail";
    // 打开外链h5
    public static final String devStartCenterRemoteUrlPrefix = "dev_start_center_remote_url_";
    // 打开本地h5
    public static final String devStartCenterLocalFilePrefix = "dev_start_center_local_file_";
    public static final String devStarCenterLoad = "dev_star_center_load";
    public static final String devTaskCenterErrorCode3 = "dev_task_center_error_code_3";
    /**
     * Each suffix starts and ends with an underscore, so the separators survive concatenation:
     * "dev_x" plus "_ERROR_CODE1_" plus "7" gives "dev_x_ERROR_CODE1_7".
     */
    public static final String errorCode1Suffix = "_ERROR_CODE1_";
    public static final String errorCode2Suffix = "_ERROR_CODE2_";
    public static final String errorCode3Suffix = "_ERROR_CODE3_";
    /**
     * Another prefix key; its value ends in an underscore so that an appended part can follow it.
     */
    public static final String devLocalH5DownloadSuccessPrefix = "dev_local_h5_download_success_";
    public static final String devTaskVideoError = "dev_task_video_error";
    public static final String devLocalH5UnzipFail = "dev_local_h5_unzip_fail";
    public static final String devLocalH5FileNotFind = "dev_local_h5_file_not_find";
    public static final String devEmptyClassPrefix = "dev_empty_class_";
    public static final String devLocalH5FileCheckFail = "dev_local_h5_file_check_fail";
    // 权限申请失败
    public static final String epermissionFailError = "epermission_fail_error";
    // 注册Provider异常
    public static final String registerProviderError = "register_provider_error";
    // 基础Exception捕捉
    public static final String devException = "dev_exception";
    public static final String devFinalizerWatchdogDaemonTimeout = "dev_FinalizerWatchdogDaemon_timeout";
    public static final String devLocalUrlErrorCode5 = "dev_local_url_error_code_5";
    public static final String devPhoneNumberCorrect = "dev_phone_number_correct";
    //deeplink调起app来源标示
    public static final String devDeeplinkFromPrefix = "dev_deeplink_from_";
    //baseWebview报错
    public static final String devBaseWebviewError = "dev_base_webview_error";
    public static final String devPrivacyShowError = "dev_Privacy_show_error";
    // native底部tab不合法错误
    public static final String devBottomTabDataUnValid = "dev_bottomTab_data_unValid";
    /**
     * Ends in an underscore, so a further part follows it in the recorded name.
     */
    public static final String devUserCenterSdkInitFailedPrefix = "dev_userCenterSDK_initFailed_";
    /******************** Hook 防护 ********************/
    public static final String devSuccessHook = "dev_success_hook";
    public static final String devFailHook = "dev_fail_hook";
}
