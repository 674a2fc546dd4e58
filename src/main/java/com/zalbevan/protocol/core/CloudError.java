/*
 * Holds one ad load failure: a numeric code, an optional message, optional SDK detail in extra,
 * and a custom code. Instances are built only through the static obtain overloads and have no
 * setters. Every overload except the one taking an int custom code sets customizeCode to
 * ERROR_CODE_COMMON.
 */
package com.zalbevan.protocol.core;

public class CloudError {
    /**
     * 无广告
     */
    public static final int ERROR_CODE_NO_AD = 0;
    /**
     * 加载超时
     */
    public static final int ERROR_CODE_TIMEOUT = -200;
    /**
     * SDK初始化失败
     */
    public static final int ERROR_CODE_SDK_INIT = -20000;
    /**
     * 其它通用错误码
     */
    public static final int ERROR_CODE_COMMON = -10000;

    /**
     * 错误码
     */
    private int code;
    /**
     * 自定义错误码
     */
    private int customizeCode;
    /**
     * 错误信息
     */
    private String message;

    /**
     * sdk拉取失败，具体展示sdk的错误信息。
     */
    private String extra;

    public static CloudError obtain(int code) {
        // The null message and extra go to the String overload, because a null cannot fill the int
        // customizeCode parameter.
        return obtain(code, null, null);
    }

    public static CloudError obtain(int code, String message) {
        return obtain(code, message, null);
    }

    /**
     * This is the only overload that records a caller-chosen customizeCode, and it always leaves
     * extra null.
     */
    public static CloudError obtain(int code, String message, int customizeCode) {
        return new CloudError(code, message, null, customizeCode);
    }

    public static CloudError obtain(int code, String message, String extra) {
        return new CloudError(code, message, extra);
    }

    /**
     * Sets customizeCode to ERROR_CODE_COMMON (-10000). For example, obtain(ERROR_CODE_TIMEOUT)
     * gives code -200 and customizeCode -10000.
     */
    private CloudError(int code, String message, String extra) {
        this(code, message, extra, ERROR_CODE_COMMON);
    }

    private CloudError(int code, String message, String extra, int customizeCode) {
        this.code = code;
        this.message = message;
        this.extra = extra;
        this.customizeCode = customizeCode;
    }

    public int getCode() {
        return code;
    }

    public int getCustomizeCode() {
        return customizeCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }
}
