/*
 * Plain static fields that hold 0 or null until something writes them; nothing here checks them.
 */
package com.teltetec.pluginsdk.config;

/**
 * The host app as StarNewsSdk.setAppInfo accepted it.
 */
public class HostAppInfo {
    public static int appKey;
    public static String hostChannel;
    public static String hostAppName;
}
