// Stand-in for the news plugin's shared API (com.common.interactive), which the news shell hands to the plugin.
package com.common.interactive.api;

import android.app.Activity;
import android.webkit.WebView;

public class BrowseCustomSettingBuild {
    public interface BookmarksListener {
    }

    public interface ImgOperatorListener {
    }

    public interface RedirectUrlListener {
        boolean redirectUrl(Activity activity, WebView webView, String url);
    }

    private BookmarksListener bookmarksListener;
    private ImgOperatorListener imgOperatorListener;
    private RedirectUrlListener redirectUrlListener;

    public BookmarksListener getBookmarksListener() {
        return bookmarksListener;
    }

    public ImgOperatorListener getImgOperatorListener() {
        return imgOperatorListener;
    }

    public RedirectUrlListener getRedirectUrlListener() {
        return redirectUrlListener;
    }

    public BrowseCustomSettingBuild setImgOperatorListener(ImgOperatorListener listener) {
        imgOperatorListener = listener;
        return this;
    }

    public BrowseCustomSettingBuild setRedirectUrlListener(RedirectUrlListener listener) {
        redirectUrlListener = listener;
        return this;
    }

    public BrowseCustomSettingBuild setToolbarShowBottom(BookmarksListener listener) {
        bookmarksListener = listener;
        return this;
    }
}
