/*
 * Gives a read-only view of one ad request: target container, slot id, timeout, skip control,
 * orientation, autoplay policy, request count, extra parameter string, context and deep link
 * support. It also defines int constants for image orientation and ad type. The ad type values are
 * 1 to 5 and 7 to 9, not in declaration order, so a new type must avoid the values already taken.
 * It also defines string keys for request options.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 获取广告加载数据，广告请求接口接收的广告位等请求参数。
 */
public interface ICloudLoadParam {

    /**
     * 竖版图片
     */
    int VERTICAL = 1;
    /**
     * 横版图片
     */
    int HORIZONTAL = 2;

    /**
     * 开屏广告。
     */
    int TYPE_SPLASH = 0x03;
    /**
     * 插屏广告。
     */
    int TYPE_INTERACTION_AD = 0x02;
    /**
     * Banner广告。
     */
    int TYPE_BANNER = 0x01;
    /**
     * 激励视频。
     */
    int TYPE_REWARD_VIDEO = 0x07;
    /**
     * 全屏视频广告。
     */
    int TYPE_FULL_SCREEN_VIDEO = 0x08;
    /**
     * 提前缓存的开屏广告。
     */
    int TYPE_CACHED_SPLASH = 0x04;
    /**
     * 信息流。
     */
    int TYPE_FEED = 5;
    /**
     * 沉浸式视屏。
     */
    int TYPE_DRAW_FEED = 9;

    /**
     * The interface has no method that reads these key constants. Any code that looks them up must
     * use the exact string values.
     */
    String KEY_SHOW_LIMIT_CLICK = "key_show_limit_click";
    /**
     * 设置是否下载前弹出提示。
     */
    String KEY_SHOW_DOWNLOAD_DIALOG = "key_show_download_dialog";

    /**
     * From here down the key values carry no key_ prefix, unlike the two keys above, so each name
     * and its value do not follow one pattern.
     */
    String KEY_USER_ID = "user_id";
    // 广告位号
    String KEY_CATEGORY = "category";
    // 广告名称
    String KEY_TITLE = "title";
    // 广告点击行为
    String KEY_ACTION = "action";
    // 广告宽度
    String KEY_WIDTH = "width";
    // 广告高度
    String KEY_HEIGHT = "height";
    // 广告来源
    String KEY_LABEL = "label";
    // 接受的图片宽度
    String KEY_ACCEPTED_IMG_WIDTH = "accepted_img_width";
    // 接受的图片高度
    String KEY_ACCEPTED_IMG_HEIGHT = "accepted_img_height";
    // 广告方向
    String KEY_ORIENTATION = "orientation";
    // 接受的模板广告宽度
    String KEY_ACCEPTED_EXPRESS_WIDTH = "accepted_express_width";
    // 接受的模板广告高度
    String KEY_ACCEPTED_EXPRESS_HEIGHT = "accepted_express_height";
    // native ad type
    String KEY_NATIVE_AD_TYPE = "native_ad_type";
    // 广告样式
    String KEY_AD_STYLE = "ad_style";


    /**
     * 获取广告请求目标容器
     */
    ViewGroup getContainer();

    /**
     * 获取广告ID
     */
    String getSlotId();

    /**
     * 获取本次广告请求超时时长
     */
    int getTimeout();

    View getSkipContainer();

    boolean isShowSkipButton();

    int getOrientation();

    int getAutoPlayPolicy();

    int getRequestCount();

    String getExpandParam();

    Context getContext();

    boolean isSupportDeepLink();
}
