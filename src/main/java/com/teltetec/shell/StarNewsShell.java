/*
 * init keeps the Application and starts the SDK. Once the plugin has loaded, it installs the
 * browse settings delegate and drains the PendingTaskQueue before telling the host. Every other
 * entry point only stores its argument in a public static field or map that the plugin reads
 * later, so setters work before or after init, and a later call replaces the earlier value. Page
 * starters need init to have stored the Application first; all the fragment getters build a
 * ContainerFragment from the media id.
 */
package com.teltetec.shell;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.common.interactive.api.IMixedSmallVideoMoreClickListener;
import com.common.interactive.api.INewsDetailClickListener;
import com.common.interactive.api.IShellReadProcessClickListener;
import com.common.interactive.api.IStarNewsChangeFontSizeByUserCallback;
import com.common.interactive.api.IStarNewsLoginCallback;
import com.common.interactive.api.BrowseCustomSettingBuild;
import com.common.interactive.share.NewsShareMedia;
import com.teltetec.pluginsdk.PendingTaskQueue;
import com.teltetec.pluginsdk.PluginLoadCallback;
import com.teltetec.pluginsdk.plugin.delegate.ContainerFragment;
import com.teltetec.pluginsdk.plugin.delegate.NewsPageActivity;
import com.teltetec.pluginsdk.tool.contentsdk.ByteDanceContentSdkImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's entry to the news plugin: boots StarNewsSdk, keeps the settings, listeners and
 * account state that the plugin reads, and makes its pages.
 */
public class StarNewsShell {

    /**
     * These fields are written by the setters below and read by the plugin; all start at false, 0
     * or null.
     */
    public static boolean sShellDebug;
    public static String sDefaultMediaId;
    public static boolean sNightMode;
    public static int sNoPictureStatus;
    public static int sAccountState;
    public static String sPhone;
    public static String sPassid;
    public static boolean sSupportActionGuide;
    /**
     * A final instance; NewsPageSettings.build merges builder values into it.
     */
    public static final NewsPageSettings sPageSettings = new NewsPageSettings();
    /**
     * Keyed by uri; a later doBusiness for the same uri replaces the earlier map.
     */
    public static final Map<String, HashMap<String, String>> sBusiness = new HashMap<>();
    /**
     * Holds one callback per uri; registering again replaces the earlier one.
     */
    public static final Map<String, CommCallback> sCommonCallbacks = new HashMap<>();
    public static List<NewsShareMedia> sShareTypes = new ArrayList<>();
    /**
     * Each listener stays null until its setter is called.
     */
    public static IShellReadProcessClickListener sReadProcessClickListener;
    public static IStarNewsChangeFontSizeByUserCallback sFontSizeListener;
    public static INewsDetailClickListener sNewsDetailClickListener;
    public static IMixedSmallVideoMoreClickListener sSmallVideoMoreClickListener;
    public static IStarNewsLoginCallback sLoginClickListener;
    private static final DelegatingBrowseSettings sBrowseSettings = new DelegatingBrowseSettings();
    private static Application sApplication;

    /**
     * The host's channel fills the SDK's channel number; the app's label is its app name. Bad host
     * info (see StarNewsSdk.setAppInfo) ends in onInitResult(false). hostVersion is not used by
     * this shell version.
     */
    public static void init(Application application, int appKey, String hostVersion, String imeiDesKey,
                            String channelNum, String imeiDesExtra, final StarNewsInitCallback callback) {
        // Stored before the SDK starts, so startPage can open pages even when loading later fails.
        sApplication = application;
        // loadLabel returns a CharSequence, so the label is turned into plain text here.
        String appName = String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
        try {
            // The SDK takes its strings in a different order from this method: channelNum comes
            // before imeiDesKey, and appName is inserted. All of them are Strings, so a swap would
            // still compile.
            StarNewsSdk.getInstance().init(application, appKey, channelNum, imeiDesKey, appName, imeiDesExtra,
                    new PluginLoadCallback() {
                        @Override
                        public void onLoadResult(boolean success) {
                            if (success) {
                                // The delegate is set before queued tasks run, so those tasks
                                // already see the real browse settings; on failure neither step
                                // happens, and queued tasks stay queued.
                                sBrowseSettings.setDelegate(new BrowseCustomSettingBuild());
                                PendingTaskQueue.getInstance().runAll();
                            }
                            if (callback != null) {
                                callback.onInitResult(success);
                            }
                        }
                    });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onInitResult(false);
            }
        }
    }

    public static void setDefaultMediaId(String mediaId) {
        sDefaultMediaId = mediaId;
    }

    public static void setDebug(boolean debug) {
        sShellDebug = debug;
    }

    /**
     * Each call returns a new, empty builder; its values reach sPageSettings only when build() is
     * called on it.
     */
    public static NewsPageSettings getNewsPageSetings(Application application) {
        return new NewsPageSettings();
    }

    public static void setReadProcessClickListener(IShellReadProcessClickListener listener) {
        sReadProcessClickListener = listener;
    }

    /**
     * null resets the field to an empty list, so readers never meet null; a non-null list is kept
     * as given, not copied.
     */
    public static void setSupportShareTypes(List<NewsShareMedia> shareTypes) {
        sShareTypes = shareTypes == null ? new ArrayList<NewsShareMedia>() : shareTypes;
    }

    /**
     * Always the same instance; its delegate is set only after a successful load.
     */
    public static DelegatingBrowseSettings getCustomBrowseSettings() {
        return sBrowseSettings;
    }

    public static void setChangeFontSizeByUserListener(IStarNewsChangeFontSizeByUserCallback listener) {
        sFontSizeListener = listener;
    }

    public static void setNewsDetailClickListener(INewsDetailClickListener listener) {
        sNewsDetailClickListener = listener;
    }

    public static void setMixedSmallVideoMoreClickListener(IMixedSmallVideoMoreClickListener listener) {
        sSmallVideoMoreClickListener = listener;
    }

    public static void setStarNewsLoginClickListener(IStarNewsLoginCallback listener) {
        sLoginClickListener = listener;
    }

    public static void setNightMode(boolean nightMode) {
        sNightMode = nightMode;
    }

    public static void setNoPictureStatus(int status) {
        sNoPictureStatus = status;
    }

    public static void login(String phone, String passid) {
        sPhone = phone;
        sPassid = passid;
    }

    /**
     * Clears only phone and passid; sAccountState keeps its last value.
     */
    public static void logout() {
        sPhone = null;
        sPassid = null;
    }

    /**
     * Depends only on the passid, so after login("123", "") the user still counts as logged out.
     */
    public static boolean isLogin() {
        return sPassid != null && !sPassid.isEmpty();
    }

    public static void setAccountState(int state) {
        sAccountState = state;
    }

    public static void setSupportActionGuide(boolean support) {
        sSupportActionGuide = support;
    }

    /**
     * Keeps the config sent for a uri; the plugin reads it from sBusiness.
     */
    public static void doBusiness(String uri, HashMap<String, String> params) {
        // A null params is stored as an empty map, so a uri that is present always maps to a
        // non-null map; signSuccessByBrowser, for example, stores an empty map under its task uri.
        sBusiness.put(uri, params == null ? new HashMap<String, String>() : params);
    }

    public static void signSuccessByBrowser() {
        doBusiness("starnews://starnews/task/signSuccess", null);
    }

    public static void searchTaskSuccessByBrowser() {
        doBusiness("starnews://starnews/task/searchSuccess", null);
    }

    public static void registerCommonCallback(String uri, CommCallback callback) {
        sCommonCallbacks.put(uri, callback);
    }

    /**
     * Called by the plugin for an event that the host may have registered for.
     */
    public static void notifyCommonCallback(String uri, Object... params) {
        // A uri with no registered callback is ignored; with no params, the callback gets an empty
        // array.
        CommCallback callback = sCommonCallbacks.get(uri);
        if (callback != null) {
            callback.onCallback(params);
        }
    }

    /**
     * Opens the detail page from the application context; the request code is not used there.
     */
    public static void startNewsDetailActivityForResult(String mediaId, String data, int dataType, int requestCode) {
        startPage(mediaId, data, dataType);
    }

    /**
     * Both overloads open the page with no data and data type 0.
     */
    public static void startSmallVideoFeedActivity(String mediaId) {
        startPage(mediaId, null, 0);
    }

    public static void startSmallVideoFeedActivity(String mediaId, String channel) {
        startPage(mediaId, null, 0);
    }

    /**
     * The short-video draw feed is on once the plugin has given the content SDK its keys.
     */
    public static boolean getSmallVideoDrawSwitch() {
        return ByteDanceContentSdkImp.getConfig() != null;
    }

    /**
     * Only getNewsFragmentForBrowser hands a channel bar to the fragment; the other getters pass
     * null.
     */
    public static ContainerFragment getNewsFragment2(String mediaId, String mainId, String subId, int tabMode, Map<String, Object> config) {
        return ContainerFragment.newInstance(mediaId, null);
    }

    public static ContainerFragment getNewsFragmentForBrowser(ViewGroup channelBar, String mediaId, String mainId, String subId, int tabMode) {
        return ContainerFragment.newInstance(mediaId, channelBar);
    }

    public static ContainerFragment getNewsFragment(String mediaId, String mainId, String subId, int tabMode) {
        return ContainerFragment.newInstance(mediaId, null);
    }

    public static ContainerFragment getNewsListFragment(String mediaId, boolean autoPlay, Map<String, Object> params) {
        return ContainerFragment.newInstance(mediaId, null);
    }

    /**
     * Does nothing before init has stored the Application. The flag is needed because the page is
     * started from the application context, not from an Activity.
     */
    private static void startPage(String mediaId, String data, int dataType) {
        if (sApplication == null) {
            return;
        }
        Intent intent = NewsPageActivity.intent(sApplication, mediaId, data, dataType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplication.startActivity(intent);
    }

    /**
     * Look of the news pages; build() makes it the one in use.
     */
    public static class NewsPageSettings {
        /**
         * Public and mutable; build copies its entries into sPageSettings.
         */
        public final Map<String, Object> values = new HashMap<>();

        /**
         * Returns this so setters can be chained; setting a key again overwrites its value.
         */
        private NewsPageSettings put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public NewsPageSettings setChannelTabHeight(int v) { return put("channelTabHeight", v); }
        public NewsPageSettings setChannelSelectTextSize(int v) { return put("channelSelectTextSize", v); }
        public NewsPageSettings setChannelUnSelectTextSize(int v) { return put("channelUnSelectTextSize", v); }
        public NewsPageSettings setChannelSelectColor(String v) { return put("channelSelectColor", v); }
        public NewsPageSettings setChannelUnSelectColor(String v) { return put("channelUnSelectColor", v); }
        public NewsPageSettings setChannelTitleBold(boolean v) { return put("channelTitleBold", v); }
        public NewsPageSettings setIsAddNewsListStatusHeight(boolean v) { return put("addNewsListStatusHeight", v); }
        public NewsPageSettings setmIsShowMobileDataUsageWarnDialog(boolean v) { return put("showMobileDataUsageWarnDialog", v); }
        public NewsPageSettings setmIsShowTabLinePagerIndicator(boolean v) { return put("showTabLinePagerIndicator", v); }
        public NewsPageSettings setmTabLinePagerIndicatorColor(String v) { return put("tabLinePagerIndicatorColor", v); }
        public NewsPageSettings setNewsRefreshColor(String v) { return put("newsRefreshColor", v); }
        public NewsPageSettings setNewsRefreshTipTextColor(String v) { return put("newsRefreshTipTextColor", v); }
        public NewsPageSettings setWebProgressStartColor(String v) { return put("webProgressStartColor", v); }
        public NewsPageSettings setWebProgressEndColor(String v) { return put("webProgressEndColor", v); }
        public NewsPageSettings setChannelManagerEditorBtnColor(String v) { return put("channelManagerEditorBtnColor", v); }
        public NewsPageSettings setChannelManagerCompleteBtnColor(String v) { return put("channelManagerCompleteBtnColor", v); }
        public NewsPageSettings setChannelManagerCurrItemColor(String v) { return put("channelManagerCurrItemColor", v); }

        /**
         * putAll merges rather than replaces: after one builder is built with channelTabHeight 40
         * and another with only newsRefreshColor, sPageSettings holds both keys. Later setter
         * calls don't reach sPageSettings until build runs again.
         */
        public void build() {
            sPageSettings.values.putAll(values);
        }
    }
}
