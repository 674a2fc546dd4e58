/*
 * Collects everything a splash ad request needs: the host Activity, the container and its size, an
 * optional skip view, the ad-sense id and a timeout, exposed through ISplashRequestParam. The
 * Builder holds the values until build(), which passes it to the private constructor; the
 * constructor copies every field and also stamps ext with a JSON timestamp. Unset ints are 0 and
 * unset references are null.
 */
package com.zalbevan.shell.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;

import org.json.JSONObject;

/**
 * 开屏广告请求参数，请使用Builder模式builder{@link Builder}
 */

public class SplashRequestParam implements ISplashRequestParam {
    private final Activity activity;
    private final ViewGroup container;
    private final View skipView;
    private final int containerWidth;
    private final int containerHeight;
    private final String adSenseId;
    private final int timeout;
    /**
     * 生成ext扩展信息
     */
    private final String ext;

    /**
     * @return 生成扩展信息
     */
    private String genExtObject() {
        // Builds a JSON object whose only key, startTime, holds System.currentTimeMillis() taken
        // when the constructor runs, which is build() time and not the moment the request is sent;
        // the result looks like {"startTime":<millis>}.
        JSONObject json = new JSONObject();
        try {
            json.put("startTime", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public int getContainerHeight() {
        return containerHeight;
    }

    @Override
    public int getContainerWidth() {
        return containerWidth;
    }

    @Override
    public String getExt() {
        return ext;
    }

    @Override
    public View getSkipView() {
        return skipView;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    private SplashRequestParam(Builder builder) {
        activity = builder.activity;
        container = builder.container;
        skipView = builder.skipView;
        containerWidth = builder.containerWidth;
        containerHeight = builder.containerHeight;
        adSenseId = builder.adSenseId;
        timeout = builder.timeout;
        // ext is computed here and not on the Builder, so each build() call takes a fresh
        // timestamp, and two objects built from one Builder at different moments get different ext
        // values.
        ext = genExtObject();
    }

    public static class Builder {
        private Activity activity;
        private ViewGroup container;
        private View skipView;
        private int containerWidth;
        private int containerHeight;
        private String adSenseId;
        private int timeout;

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setContainerSize(int w, int h) {
            containerWidth = w;
            containerHeight = h;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setSkipView(View view) {
            skipView = view;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public SplashRequestParam build() {
            return new SplashRequestParam(this);
        }
    }

}
