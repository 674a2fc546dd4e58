/*
 * Display strings for three connection states, plus a global enabled switch that starts true.
 */
package com.talbevia.utils;

public class ConnectStatus {

    public static final String STATE_CONNECTED = "已连接";
    public static final String STATE_CONNECTING = "正在连接";
    public static final String STATE_DISCONNECTED="未连接";

    public static boolean enabled=true;
}
