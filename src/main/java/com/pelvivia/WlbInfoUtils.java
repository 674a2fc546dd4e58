package com.pelvivia;

import android.content.Context;
import android.view.View;

import com.pelvivia.internal.identify.WlbIdentifier;
import com.pelvivia.util.WlbDeviceUtils;
import com.pelvivia.util.WlbProjectInfoUtils;

@SuppressWarnings({"unused", "DeprecatedIsStillUsed"})
public class WlbInfoUtils {

    /**
     * 获取AndroidID
     * @param context 上下文
     * @param defValue 获取失败时返回的默认值
     * @return AndroidID
     */
    public static String getAndroidID(Context context, String defValue){
        return WlbDeviceUtils.getAndroidIDUseCache(context, defValue);
    }

    /**
     * 获取BlueToothAddress
     * @param context 上下文
     * @return BlueToothAddress
     */
    public static String getBlueToothAddress(Context context, String defValue){
        return WlbDeviceUtils.getBtAddressUseCache(context, defValue);
    }


    /**
     * 获取点击事件相对于视图的相对位置
     * @param view 视图
     * @param clickDownX 按下的绝对位置X
     * @param clickDownY 按下的绝对位置Y
     * @return float[] 长度为2，第一个元素为相对位置X，第二个元素为相对位置Y
     */
    public static float[] getClickRelativePos(View view, float clickDownX, float clickDownY){
        float[] ret = new float[2];
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0){
            float relativeX = Math.round((clickDownX / view.getWidth()) * 1000) / 1000f;
            float relativeY = Math.round((clickDownY / view.getHeight()) * 1000) / 1000f;
            ret[0] = relativeX;
            ret[1] = relativeY;
        } else {
            ret[0] = -1;
            ret[1] = -1;
        }
        return ret;
    }

    /**
     * 获取安装渠道
     * @param context 上下文
     * @return 安装渠道
     */
    public static String getFirstInstallChannel(Context context){
        return WlbProjectInfoUtils.getFirstInstallChannel(context,"");
    }


    /**
     * 获取ICCID
     * @param context 上下文
     * @param defValue 默认值
     * @return ICCID
     */
    public static String getICCID(Context context, String defValue){
        return WlbDeviceUtils.getICCIDUseCache(context, defValue);
    }


    /**
     * 获取IMEI
     * @param context 上下文
     * @param defValue 默认值
     * @return IMEI
     */
    public static String getIMEI(Context context, String defValue){
        return WlbDeviceUtils.getIMEIUseCache(context, defValue);
    }


    /**
     * 获取IMEI2
     * @param context 上下文
     * @param defValue 默认值
     * @return IMEI
     */
    public static String getIMEI2(Context context, String defValue){
        return WlbDeviceUtils.getIMEI2UseCache(context, defValue);
    }


    /**
     * 获取IMSI
     * @param context 上下文
     * @param defValue 默认值
     * @return IMSI
     */
    public static String getIMSI(Context context, String defValue){
        return WlbDeviceUtils.getIMSIUseCache(context, defValue);
    }


    /**
     * 获取MAC地址
     * @param context 上下文
     * @param defValue 默认值
     * @return MAC
     */
    public static String getMAC(Context context, String defValue){
        return WlbDeviceUtils.getMACUseCache(context, defValue);
    }


    /**
     * 获取MEID
     * @param context 上下文
     * @param defValue 默认值
     * @return MEID
     */
    public static String getMEID(Context context, String defValue){
        return WlbDeviceUtils.getMEIDUseCache(context, defValue);
    }


    /**
     * 获取设备序列号
     * @param context 上下文
     * @param defValue 默认值
     * @return 设备序列号
     */
    public static String getSerial(Context context, String defValue){
        return WlbDeviceUtils.getSerialUseCache(context, defValue);
    }

    /**
     * 获取UUID
     * @return UUID
     */
    public static String getWlbUUid(Context context, String defValue){
        return WlbIdentifier.getUUID(context, defValue);
    }

    /**
     * 获取或创建UID
     * @return UID
     */
    public static String getWlbUid(Context context, String defValue){
        return WlbIdentifier.getOrCreateUID(context, defValue);
    }
}
