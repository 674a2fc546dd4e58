/*
 * Adapts a single ICloudNative or ICloudDraw object to the IDataEntityDelegator interface that
 * host code reads entries through. Each accessor forwards to the wrapped object inside a try
 * block, prints any exception and returns a fixed fallback instead of throwing. An instance holds
 * only the object given to its constructor. Native accessors on a draw-built instance, or draw
 * accessors on a native-built one, therefore hit a null field, and the resulting
 * NullPointerException is caught so the fallback comes back. Clicks registered through
 * registerAdClickListener reach a host object by reflection rather than through a typed interface.
 */
package com.teltetec.pluginsdk.tool.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudNative;
import com.common.interactive.tool.mod.IDataEntityDelegator;
import com.teltetec.pluginsdk.plugin.PluginHolder;
import com.teltetec.pluginsdk.utils.ReflectUtils;

import java.util.List;

public class DataEntityImpl implements IDataEntityDelegator {

    /**
     * Set only by the ICloudNative constructor and stays null on instances built from an
     * ICloudDraw, so every native accessor then falls through to its fallback value.
     */
    public ICloudNative mCloudNative;
    /**
     * Set only by the ICloudDraw constructor; read by getExpressDrawAdView and handed out by
     * getExpressDrawFeedEntity.
     */
    public ICloudDraw mCloudDraw;

    public DataEntityImpl(ICloudNative cloudNative) {
        mCloudNative = cloudNative;
    }

    public DataEntityImpl(ICloudDraw ad) {
        mCloudDraw = ad;
    }

    /**
     * Returns the native description, or null when the call throws or mCloudNative is null.
     */
    @Override
    public String getSource() {
        try {
            return mCloudNative.getDescription();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getSource and getTitle, getAppName and getAppIcon fall back to an empty string rather
     * than null.
     */
    @Override
    public String getAppName() {
        try {
            return mCloudNative.getAppName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getAppIcon() {
        try {
            return mCloudNative.getAppIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getTitle() {
        try {
            return mCloudNative.getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the native image mode and returns -1 when the call throws; getAdType and getAdChannel
     * use the same -1 fallback.
     */
    @Override
    public int getItemType() {
        try {
            return mCloudNative.getImageMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getAdType() {
        try {
            return mCloudNative.getInteractionType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String getAdLogo() {
        try {
            return mCloudNative.getAdLogo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers clickView under parent with zero-size FrameLayout params. Only the click callback
     * acts: when object is non-null it calls a no-argument onClickAd on it by reflection, and any
     * lookup or invocation failure is printed and dropped.
     */
    public void registerAdClickListener(ViewGroup parent, final List<View> clickView, final Object object) {
        try {
            mCloudNative.registerViewForInteraction(parent, clickView,
                    new FrameLayout.LayoutParams(0, 0),
                    new ICloudNative.CloudNativeInteractionListener() {
                        // Left empty, so show events are never passed on to object.
                        @Override
                        public void onShow(View adView) {

                        }

                        @Override
                        public void onClick(View adView) {
                            if (object != null) {
                                try {
                                    // Notifies the host-side listener by reflection
                                    ReflectUtils.on(object).method("onClickAd", new Class[0]).invoke(new Object[0]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isVideo, isDial and isDownload all fall back to false, so a failed call reports none of
     * these traits.
     */
    @Override
    public boolean isVideo() {
        try {
            return mCloudNative.isVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public View getVideoView(Context context) {
        try {
            return mCloudNative.getVideoView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isDial() {
        try {
            return mCloudNative.isDial();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isDownload() {
        try {
            return mCloudNative.isDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getLbimg and getMinnimg both return the same getImageList result from the native object.
     */
    @Override
    public List<String> getLbimg() {
        try {
            return mCloudNative.getImageList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getMinnimg() {
        try {
            return mCloudNative.getImageList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to resource id 0 when the native call fails.
     */
    @Override
    public int getClientAdLogoResId() {
        try {
            return mCloudNative.getClientAdLogoResId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getAdChannel() {
        try {
            return mCloudNative.getSdkChannelId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * destroy and resume forward lifecycle calls, and failures are printed and swallowed,
     * including the null mCloudNative of a draw-built instance.
     */
    @Override
    public void destroy() {
        try {
            mCloudNative.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        try {
            mCloudNative.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the context held by PluginHolder rather than one from the caller; returns null when the
     * call throws or mCloudDraw is null.
     */
    public View getExpressDrawAdView() {
        try {
            return mCloudDraw.getDrawView(PluginHolder.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands back the wrapped ICloudDraw itself as Object, which is null on instances built from an
     * ICloudNative.
     */
    public Object getExpressDrawFeedEntity() {
        try {
            return mCloudDraw;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
