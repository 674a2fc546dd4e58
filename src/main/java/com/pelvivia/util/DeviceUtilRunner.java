/*
 * Stores the device-info interval as static state; it stays zero until set.
 */
package com.pelvivia.util;

/**
 * 设备信息上报
 */
public class DeviceUtilRunner {

    private static long sDeviceInfoIntervalTime;

    public static void setDeviceInfoIntervalTime(long intervalTime) {
        sDeviceInfoIntervalTime = intervalTime;
    }
}
