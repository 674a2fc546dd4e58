// Stand-in for the news plugin's shared API (com.common.interactive), which the news shell hands to the plugin.
package com.common.interactive.tool.mod;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface IDataEntityDelegator {
    String getSource();

    String getAppName();

    String getAppIcon();

    String getTitle();

    int getItemType();

    int getAdType();

    String getAdLogo();

    boolean isVideo();

    View getVideoView(Context context);

    boolean isDial();

    boolean isDownload();

    List<String> getLbimg();

    List<String> getMinnimg();

    int getClientAdLogoResId();

    int getAdChannel();

    void destroy();

    void resume();
}
