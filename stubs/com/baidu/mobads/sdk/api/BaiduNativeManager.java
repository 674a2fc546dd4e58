// Stand-in for the BD ad SDK (com.baidu.mobads.sdk.api): answers each load with one plain placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/** Feed loader: answers with one placeholder ad for the ad place id. */
public class BaiduNativeManager {
    public static final int ERROR_NOT_INIT = 1040001;
    public static final int ERROR_NO_PLACE_ID = 1040002;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);
    }

    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * Calls back synchronously with one ad; the real SDK fetches over the network and answers
     * later.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        if (!BDAdConfig.isInitialized()) {
            listener.onNativeFail(ERROR_NOT_INIT, "SDK not initialized");
        } else if (TextUtils.isEmpty(adPlaceId)) {
            listener.onNativeFail(ERROR_NO_PLACE_ID, "adPlaceId is empty");
        } else {
            listener.onNativeLoad(Collections.singletonList(new NativeResponse(adPlaceId)));
        }
    }
}
