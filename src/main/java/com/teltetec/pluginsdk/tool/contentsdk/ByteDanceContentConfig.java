/*
 * Plain public fields, all null until filled in; nothing here validates them.
 */
package com.teltetec.pluginsdk.tool.contentsdk;

/**
 * Keys of the content SDK and its AppLog, handed in by the news plugin through
 * ByteDanceContentSdkImp.setConfig.
 */
public class ByteDanceContentConfig {
    public String appLogAppId;
    public String appLogChannel;
    public String dpPartner;
    public String dpSecureKey;
    public String dpAppId;
}
