/*
 * Static wrapper around StarNewsShell that starts, configures and drives the embedded news SDK.
 * init passes the shell a channel id parsed from a string resource, the app version and several
 * resource strings. When the shell reports its init result, a fixed sequence of config, listener
 * and module steps runs. Still inside init but outside that callback, it sets the default media
 * id, turns SDK debug off, logs in a user whose session login is complete, registers click, share,
 * redirect and font listeners, and applies page styling. The other methods forward account and
 * display settings, open detail or video screens, send string-map switches to doBusiness URIs, and
 * build the ContainerFragment instances that SdkNewsFragmentProxy attaches.
 */
package com.talbevia.newssdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.veltetor.base.model.INoProGuard;
import com.veltetor.base.util.AppInfoUtils;
import com.veltetor.base.util.Logger;
import com.veltetor.base.util.ResourceUtils;
import com.common.interactive.api.BrowseCustomSettingBuild;
import com.common.interactive.api.IMixedSmallVideoMoreClickListener;
import com.common.interactive.api.INewsDetailClickListener;
import com.common.interactive.api.IShellReadProcessClickListener;
import com.common.interactive.api.IStarNewsChangeFontSizeByUserCallback;
import com.common.interactive.api.IStarNewsLoginCallback;
import com.common.interactive.share.NewsShareMedia;
import com.teltetec.pluginsdk.plugin.delegate.ContainerFragment;
import com.teltetec.shell.CommCallback;
import com.teltetec.shell.StarNewsInitCallback;
import com.teltetec.shell.StarNewsShell;
import com.usercenter2345.library1.model.User;
import com.talbevia.state.StateHolder;
import com.talbevia.R;
import com.talbevia.app.Browser;
import com.talbevia.session.UserSession;
import com.talbevia.usercenter.UserCenterManager;
import com.talbevia.usercenter.UserLoginCallBack;
import com.talbevia.utils.NavigationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SdkNewsHelper {

    private static final String TAG = "SdkNewsHelper";

    public static final String COLOR_PRIMARY = "#2f88fe";
    public static final String COLOR_ACCENT = "#3088ff";
    public static final String COLOR_PROGRESS_START = "#993088ff";
    public static final String COLOR_PROGRESS_END = "#4996ff";
    public static final String COLOR_WEB_PROGRESS_START = "#993088ff";
    public static final String COLOR_WEB_PROGRESS_END = "#4996ff";

    public static final String ASSET_DETAIL_URL = "magic2345://planet.light/user/assetDetail?from=browser";

    public static final String ARG_SDK_DATA = "arg_sdk_data";
    public static final int MODE_NONE = 0;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    public static final int DEFAULT_DURATION = 300;
    public static final int TAB_MODE_DEFAULT = 1;

    /**
     * Bound to the main looper, so runnables posted from SDK listeners run on the UI thread
     * whatever thread the listener fires on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application, String accessToken) {
        Logger.d("initBrowser", "init StarNews");
        // channelId stays 0 when the resource is not a parseable number. The exception is printed
        // and init continues with 0.
        int channelId = 0;
        try {
            channelId = Integer.parseInt(ResourceUtils.getString(Browser.getApplication(), R.string.news2345_host_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same channel string resource is passed for two separate parameters.
        StarNewsShell.init(application, channelId, AppInfoUtils.getVersionName(application),
                ResourceUtils.getString(Browser.getApplication(), R.string.app_update_key),
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_channel),
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_channel),
                new StarNewsInitCallback() {
            @Override
            public void onInitResult(boolean result) {
                Logger.d("log2345", "StarNewsShell init result: " + result);
                applyStarNewsConfig();
                warmUpChannelCache();
                preloadNewsData();
                initPushChannel();
                applyNightColorConfig();
                registerSmallVideoMoreListener();
                registerLoginListener();
                registerPageSelectedCallback();
                initAdModule();
                enableSupportActionGuide();
                initPluginModule();
                initVideoModule();
            }
        });
        StarNewsShell.setDefaultMediaId(ResourceUtils.getString(Browser.getApplication(), R.string.news2345_media_id));
        StarNewsShell.setDebug(false);
        // The SDK login is forwarded only when the session reports a completed login, using the
        // session's phone and passid.
        if (UserSession.getInstance().isLoginComplete()) {
            login(UserSession.getInstance().getPhone(), UserSession.getInstance().getPassid());
        }
        // These run as soon as StarNewsShell.init returns, without waiting for onInitResult.
        registerListeners();
        applyNewsPageSettings(application);
    }

    private static void applyNewsPageSettings(Application application) {
        // Selected and unselected channel text both use size 17 in a 40-high tab bar, so only
        // colour (#222222 versus #666666) and the indicator line in COLOR_PRIMARY set the selected
        // tab apart.
        StarNewsShell.getNewsPageSetings(application)
                .setChannelTabHeight(40)
                .setChannelSelectTextSize(17)
                .setChannelUnSelectColor("#666666")
                .setChannelUnSelectTextSize(17)
                .setChannelTitleBold(true)
                .setIsAddNewsListStatusHeight(false)
                .setmIsShowMobileDataUsageWarnDialog(true)
                .setmIsShowTabLinePagerIndicator(true)
                .setChannelSelectColor("#222222")
                .setmTabLinePagerIndicatorColor(COLOR_PRIMARY)
                .setNewsRefreshColor(COLOR_PRIMARY)
                .setWebProgressStartColor(COLOR_PROGRESS_START)
                .setWebProgressEndColor(COLOR_PROGRESS_END)
                .setNewsRefreshTipTextColor(COLOR_PRIMARY)
                .setChannelManagerEditorBtnColor(COLOR_ACCENT)
                .setChannelManagerCompleteBtnColor(COLOR_ACCENT)
                .setChannelManagerCurrItemColor(COLOR_ACCENT)
                .setWebProgressStartColor(COLOR_PROGRESS_START)
                .setWebProgressEndColor(COLOR_PROGRESS_END)
                .build();
    }

    private static void registerListeners() {
        StarNewsShell.setReadProcessClickListener(new IShellReadProcessClickListener() {
            @Override
            public void onClick(Context context) {
                // A null context ends the click with no action. A logged-in user is sent to
                // ASSET_DETAIL_URL; anyone else gets the login screen, tagged
                // ld_login_fromNewsSdk.
                if (context == null) {
                    return;
                }
                if (UserSession.getInstance().isLoginComplete()) {
                    NavigationUtil.openUrlInContext(ASSET_DETAIL_URL, context);
                } else {
                    UserCenterManager.getInstance().showLoginActivity(true,
                            new UserLoginCallBack("ld_login_fromNewsSdk") {
                                @Override
                                protected void onLoginComplete(String from, User user, int resultCode) {
                                    super.onLoginComplete(from, user, resultCode);
                                }
                            });
                }
            }
        });

        // COPY_LINK is the only share type handed to the SDK.
        List<NewsShareMedia> shareTypes = new ArrayList<>();
        shareTypes.add(NewsShareMedia.COPY_LINK);
        StarNewsShell.setSupportShareTypes(shareTypes);

        // The listener returns false for every url.
        StarNewsShell.getCustomBrowseSettings().setRedirectUrlListener(new BrowseCustomSettingBuild.RedirectUrlListener() {
            @Override
            public boolean redirectUrl(Activity activity, WebView webView, String url) {
                return false;
            }
        });

        StarNewsShell.setChangeFontSizeByUserListener(new IStarNewsChangeFontSizeByUserCallback() {
            @Override
            public void onChangeFontSize(int fontSize) {
            }
        });

        StarNewsShell.setNewsDetailClickListener(new INewsDetailClickListener() {
            @Override
            public void onNewsItemClick() {
                // A news item click leads to a StateHolder(STATE_SHOW_NEWS) post on EventBus 500 ms
                // later, on the main thread.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new StateHolder(StateHolder.STATE_SHOW_NEWS));
                    }
                }, 500L);
            }
        });
    }

    public static void setNightMode(boolean nightMode) {
        StarNewsShell.setNightMode(nightMode);
    }

    public static void setNoPictureStatus(int noPictureStatus) {
        StarNewsShell.setNoPictureStatus(noPictureStatus);
    }

    public static void login(String phone, String passid) {
        StarNewsShell.login(phone, passid);
    }

    public static void logout() {
        StarNewsShell.logout();
    }

    public static void setAccountState(int state) {
        StarNewsShell.setAccountState(state);
    }

    public static void startNewsDetailActivityForResult(String mediaId, String data, int dataType, int requestCode) {
        StarNewsShell.startNewsDetailActivityForResult(mediaId, data, dataType, requestCode);
    }

    public static void openNewsFromPush(String pushData, int pushType, String dataBox, int requestCode) {
        // Push type 6 maps to data type 1, and its data box may be built from the url. Every other
        // type maps to 2 and may use the push data itself as the box. A non-empty dataBox is
        // always used as it is.
        int type = 6 == pushType ? 1 : 2;
        String sdkDataBox;
        if (6 == pushType) {
            sdkDataBox = dataBox;
            // Without a data box, wrap the pushed url into one
            if (TextUtils.isEmpty(sdkDataBox) && !TextUtils.isEmpty(pushData)) {
                // Example: type 6 with an empty dataBox and pushData "u" opens type 1 with a JSON
                // object whose url field is "u".
                PushNewsData newsData = new PushNewsData();
                newsData.url = pushData;
                try {
                    // If serialization throws, sdkDataBox keeps the empty dataBox value.
                    sdkDataBox = JSON.toJSONString(newsData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            sdkDataBox = dataBox;
            // Example: type 3 with a null dataBox and pushData "x" opens type 2 with the box "x".
            if (TextUtils.isEmpty(dataBox) && !TextUtils.isEmpty(pushData)) {
                sdkDataBox = pushData;
            }
        }
        // The media id always comes from the news2345_media_id resource, whatever the push type.
        startNewsDetailActivityForResult(
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_media_id),
                sdkDataBox, type, requestCode);
    }

    public static void signSuccess() {
        StarNewsShell.signSuccessByBrowser();
    }

    public static void searchTaskSuccess() {
        StarNewsShell.searchTaskSuccessByBrowser();
    }

    private static void applyStarNewsConfig() {
        // Values are written as strings rather than numbers because doBusiness takes a
        // String-to-String map.
        HashMap<String, String> starNewsConfig = new HashMap<>();
        starNewsConfig.put("hotnewsIconShowSwitch", "2");
        starNewsConfig.put("suportNightStyle", "2");
        starNewsConfig.put("noPicStyle", "2");
        starNewsConfig.put("checkPhoneWhenLogin", "0");
        StarNewsShell.doBusiness("starnews://starnews/common/config", starNewsConfig);
    }

    public static class PushNewsData implements INoProGuard {
        /**
         * openNewsFromPush fills only url. The JSON keys follow these public field names, so
         * renaming a field changes the serialized key.
         */
        public String url;
        public String title;
        public String desc;
        public String dataBox;
        public String openType;
        public String miniImgType;
        public String sdkDataBox;
    }

    public static void setViewpagerScrollEnable(boolean enable) {
        try {
            // mediaId names the feed to change, and enable is sent as "true" or "false". Any
            // exception, including a missing resource, is printed and the call is dropped.
            String mediaId = ResourceUtils.getString(Browser.getApplication(), R.string.news2345_media_id);
            HashMap<String, String> receiveValue = new HashMap<>();
            receiveValue.put("mediaId", mediaId);
            receiveValue.put("enable", String.valueOf(enable));
            StarNewsShell.doBusiness("starnews://starnews/channel/viewpagerScrollEnable", receiveValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNewsItemClickable(boolean clickable) {
        try {
            // Same map shape as setViewpagerScrollEnable, sent to the item-clickable URI; the key
            // stays "enable" even though the argument is clickable.
            String mediaId = ResourceUtils.getString(Browser.getApplication(), R.string.news2345_media_id);
            HashMap<String, String> receiveValue = new HashMap<>();
            receiveValue.put("mediaId", mediaId);
            receiveValue.put("enable", String.valueOf(clickable));
            StarNewsShell.doBusiness("starnews://starnews/news/itemClickable", receiveValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setVerticalNews(boolean enable) {
        try {
            // Same mediaId and enable map, sent to the vertical news URI, with the same
            // catch-and-print handling.
            String mediaId = ResourceUtils.getString(Browser.getApplication(), R.string.news2345_media_id);
            HashMap<String, String> receiveValue = new HashMap<>();
            receiveValue.put("mediaId", mediaId);
            receiveValue.put("enable", String.valueOf(enable));
            StarNewsShell.doBusiness("starnews://starnews/news/vertical", receiveValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void applyNightColorConfig() {
        // Colour values go to the SDK as hex strings under its keys; the first reuses
        // COLOR_ACCENT.
        HashMap<String, String> nightConfig = new HashMap<>();
        nightConfig.put("A010", COLOR_ACCENT);
        nightConfig.put("A011", "#215EB2");
        nightConfig.put("newsTagTextNightColor", "#b2372c");
        StarNewsShell.doBusiness("starnews://starnews/night/colorConfig", nightConfig);
    }

    public static void startSmallVideoFeed(String mediaId) {
        // The first argument is always the small video media id from resources; the caller's
        // mediaId is passed second.
        StarNewsShell.startSmallVideoFeedActivity(
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_small_video_media_id),
                mediaId);
    }

    public static void startSmallVideoFeedIfEnabled() {
        // Opens the feed only when the SDK's draw switch is on; otherwise the call does nothing.
        if (StarNewsShell.getSmallVideoDrawSwitch()) {
            StarNewsShell.startSmallVideoFeedActivity(
                    ResourceUtils.getString(Browser.getApplication(), R.string.news2345_small_video_media_id));
        }
    }

    public static void registerSmallVideoMoreListener() {
        // Returns false on every more-click.
        StarNewsShell.setMixedSmallVideoMoreClickListener(new IMixedSmallVideoMoreClickListener() {
            @Override
            public boolean onSmallVideoMoreClick() {
                return false;
            }
        });
    }

    public static void registerLoginListener() {
        StarNewsShell.setStarNewsLoginClickListener(new IStarNewsLoginCallback() {
            @Override
            public void loginIn(Activity activity) {
                // Login clicks raised inside the SDK open the app's login screen with the same
                // ld_login_fromNewsSdk tag as the read-progress click.
                UserCenterManager.getInstance().showLoginActivity(true,
                        new UserLoginCallBack("ld_login_fromNewsSdk") {
                            @Override
                            protected void onLoginComplete(String from, User user, int resultCode) {
                                super.onLoginComplete(from, user, resultCode);
                            }
                        });
            }
        });
    }

    public static ContainerFragment createChannelNewsFragment() {
        // The map takes Object values, so hideChannelBottomLine is passed as a Boolean and the
        // night colour as a String, alongside the news media id and the two business ids.
        Map<String, Object> personalConfig = new HashMap<>();
        personalConfig.put("hideChannelBottomLine", true);
        personalConfig.put("channelSelectNightColor", "#a9a8c6");
        return StarNewsShell.getNewsFragment2(
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_media_id),
                ResourceUtils.getString(Browser.getApplication(), R.string.business_baidu_main_id),
                ResourceUtils.getString(Browser.getApplication(), R.string.business_baidu_sub_id),
                TAB_MODE_DEFAULT, personalConfig);
    }

    public static ContainerFragment createBrowserNewsFragment(ViewGroup parentView) {
        // Browser variant: takes the parent view and no personal config map, but the same media
        // and business ids as createChannelNewsFragment.
        return StarNewsShell.getNewsFragmentForBrowser(parentView,
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_media_id),
                ResourceUtils.getString(Browser.getApplication(), R.string.business_baidu_main_id),
                ResourceUtils.getString(Browser.getApplication(), R.string.business_baidu_sub_id),
                TAB_MODE_DEFAULT);
    }

    public static void warmUpChannelCache() {
    }

    public static ContainerFragment createShortVideoFragment() {
        // Uses the short video media id with the same business ids and tab mode as the channel
        // fragment.
        return StarNewsShell.getNewsFragment(
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_short_video_media_id),
                ResourceUtils.getString(Browser.getApplication(), R.string.business_baidu_main_id),
                ResourceUtils.getString(Browser.getApplication(), R.string.business_baidu_sub_id),
                TAB_MODE_DEFAULT);
    }

    public static ContainerFragment createSmallVideoListFragment(boolean autoPlay, int showCount, boolean showVideo){
        // showCount is sent as adOffset and showVideo as hideClose, while autoPlay goes to
        // getNewsListFragment directly.
        Map<String, Object> params =new HashMap<>();
        params.put("adOffset",showCount);
        params.put("hideClose",showVideo);
        return StarNewsShell.getNewsListFragment(
                ResourceUtils.getString(Browser.getApplication(), R.string.news2345_small_video_media_id)
                ,autoPlay,
                params
        );
    }

    private static int clickCount = 0;

    public static void resetClickCount() {
        clickCount = 0;
    }

    public static void preloadNewsData() {
    }

    public static void initPushChannel() {
    }

    private static void initAdModule() {
    }

    private static void registerPageSelectedCallback() {
        // Only logs when the SDK reports that a channel page was selected; the params are not
        // read.
        StarNewsShell.registerCommonCallback("starnews://starnews/channel/pageSelected",
                new CommCallback() {
                    @Override
                    public void onCallback(Object[] params) {
                        Logger.i("OrderHandleManager", "pageSelected");
                    }
                });
    }

    private static void enableSupportActionGuide() {
        StarNewsShell.setSupportActionGuide(true);
    }

    private static void initPluginModule() {
    }

    private static void initVideoModule() {
    }
}
