// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Native ad: text built from the code id, no images; shows once registered, clicks on its views. */
public class TTNtObject {

    public interface AdInteractionListener {
        void onClicked(View view, TTNtObject ad);

        void onCreativeClick(View view, TTNtObject ad);

        void onShow(TTNtObject ad);
    }

    final Context context;
    final String codeId;
    TTAppDownloadListener downloadListener;

    TTNtObject(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public String getTitle() {
        return "CSJ ad " + codeId;
    }

    public String getDescription() {
        return "Placeholder ad for slot " + codeId;
    }

    public String getSource() {
        return "CSJ";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    /** 2: small image. */
    public int getImageMode() {
        return 2;
    }

    /** 3: opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public View getAdView() {
        return adstandin.PlaceholderAd.view(context, getTitle(), null);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        // onShow fires as soon as the views are registered, even if the container is not yet on
        // screen. The CSJ SDK reports a show only once the ad is visible.
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onClicked(view, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(view -> listener.onCreativeClick(view, this));
        }
        listener.onShow(this);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }
}
