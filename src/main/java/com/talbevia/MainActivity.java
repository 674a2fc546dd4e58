/*
 * Hosts the home screen, where a sliding-up panel moves between a collapsed state that shows the
 * Wi-Fi list view and an expanded state that shows the news feed fragment. Panel slide callbacks
 * swap the header controls, turn panel touch on or off and forward the offset to the fragment.
 * Clicks, back presses, EventBus StateHolder events and the news proxy listener set the panel
 * state. Setup in onCreate runs in a fixed order: views and listeners, background upgrade check,
 * fragment commit, more panel listeners, debug view, then EventBus registration and push handling.
 */
package com.talbevia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltetor.base.statistics.PropEvent;
import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.ImageLoader;
import com.veltetor.base.util.Logger;
import com.veltetor.base.util.ScreenUtils;
import com.talbevia.session.UserSession;
import com.talbevia.state.StateHolder;
import com.talbevia.app.Browser;
import com.talbevia.base.BaseActivity;
import com.talbevia.debugconfig.WifiDebugSettings;
import com.talbevia.fragment.HomePageContentFragment;
import com.talbevia.inter.WifiStateListener;
import com.talbevia.mine.MineActivity;
import com.talbevia.newssdk.SdkNewsFragmentProxy;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.talbevia.upgrade.AppUpgradeCallback;
import com.talbevia.upgrade.UpgradeSdkHelper;
import com.talbevia.utils.AppUtil;
import com.talbevia.utils.BackgroundExecutor;
import com.talbevia.utils.NewsPushHelper;
import com.talbevia.utils.RotateAnimationUtil;
import com.talbevia.widget.CircleImageView;
import com.talbevia.widget.CustomToast;
import com.talbevia.widget.SmartInterceptView;
import com.talbevia.wifi.bean.WifiBean;
import com.talbevia.wifi.view.WifiMangerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener  {

    private ImageView refreshButton;
    private ImageView moreButton;
    private TextView wifiStateText;
    private ImageView refreshIcon;
    private ProgressBar wifiLoadingBar;
    private SmartInterceptView rootInterceptView;
    private WifiMangerView wifiManagerView;
    private ViewGroup wifiHeadLayout;
    private FrameLayout refreshIconBg;
    /**
     * Main-thread handler shared by the 300 ms intercept reset and the two-second back-press
     * counter reset; onDestroy clears all of its pending callbacks.
     */
    private Handler handler = new Handler();
    private HomePageContentFragment homePageFragment;
    private ViewGroup newsGuideLayout;
    /**
     * Starts as COLLAPSED and is overwritten with each new state reported by the listener added in
     * setEvent.
     */
    private SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
    private SlidingUpPanelLayout slidingPanel;
    private CircleImageView headAvatar;
    /**
     * Back presses counted inside the current two-second window; a value above 1 exits, and each
     * press schedules its own reset to 0.
     */
    private int exitPressCount;
    /**
     * Length in milliseconds of the window in which a second back press exits.
     */
    private static final int EXIT_CONFIRM_DELAY = 2000;
    /**
     * Shows the last tapped Wi-Fi entry, but only while WifiDebugSettings keeps it visible.
     */
    private TextView wifiDebugInfo;

    /**
     * Used by StartActivity.enterMain, which finishes itself right after this call.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound first, because initHomeFragment, setEvent and the later callbacks
        // all use slidingPanel and the other fields set here.
        initViews();
        checkUpgrade();
        initHomeFragment();
        setEvent();
        // Must run before onResume, where updateDebugVisibility reads wifiDebugInfo without a null
        // check.
        initDebugView();
        // Lets onReceivedSwitchHomeStatusEvent receive StateHolder events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Handles a push carried by the launching intent; onNewIntent does the same for intents
        // delivered to an already running instance.
        NewsPushHelper.handleNewsPush(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NewsPushHelper.handleNewsPush(this, intent);
    }

    private void initViews(){
        refreshButton  = (ImageView) findViewById(R.id.iv_refresh);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        wifiStateText = (TextView) findViewById(R.id.tv_wifistate);
        refreshIcon = (ImageView) findViewById(R.id.iv_refresh_icon);
        wifiLoadingBar = (ProgressBar) findViewById(R.id.pb_wifi_loading);
        headAvatar = (CircleImageView) findViewById(R.id.iv_head);
        rootInterceptView = (SmartInterceptView)findViewById(R.id.siv_root);
        wifiManagerView = (WifiMangerView)findViewById(R.id.wmv_wifi);
        wifiHeadLayout = (ViewGroup) findViewById(R.id.vg_wifi_head);
        refreshIconBg = (FrameLayout)findViewById(R.id.fl_refresh_icon_bg);
        slidingPanel = (SlidingUpPanelLayout)findViewById(R.id.sliding_up_panel_layout);
        newsGuideLayout = (ViewGroup) findViewById(R.id.vg_news_guide);

        // All these views route to onClick, which switches on the view id.
        refreshIconBg.setOnClickListener(this);
        wifiManagerView.setActivity(this);
        headAvatar.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        wifiHeadLayout.setOnClickListener(this);
        newsGuideLayout.setOnClickListener(this);
        // The Wi-Fi view pushes its status text and loading-bar visibility into the header; a
        // tapped entry reaches the debug view, which drops it unless debug mode is on.
        wifiManagerView.setWifiStateListener(new WifiStateListener() {
            @Override
            public void onWifiStateText(String text) {
                wifiStateText.setText(text);
            }

            @Override
            public void onWifiPbVisibility(int visibility) {
                wifiLoadingBar.setVisibility(visibility);
            }

            @Override
            public void onWifiItemClicked(WifiBean wifiBean) {
                showDebugText(wifiBean.toString());
            }
        });
        // 面板高度占屏幕的三分之一,wifi控件占三分之二
        slidingPanel.setPanelHeight(ScreenUtils.getScreenHeight(this) / 3);
        // Integer division happens first, so for a 1920 px screen the panel is 640 and the Wi-Fi
        // view 1280; for 1000 px they are 333 and 666.
        wifiManagerView.getLayoutParams().height = ScreenUtils.getScreenHeight(this)/3 * 2;
        // Reacts only at the end points: offset 1 (expanded) shows the Wi-Fi header and news
        // refresh icon, hides refresh and more, puts the Wi-Fi view in the background and locks
        // panel dragging; offset 0 reverses every one of these.
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.e("======>", "===>" + slideOffset + "<<>>>");
                // Exact float comparisons, so intermediate offsets change none of these views.
                if (slideOffset == 1) {
                    // Clears root interception; setRootIntercept still queues its 300 ms reset,
                    // which also leaves it cleared.
                    setRootIntercept(false);
                    wifiHeadLayout.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                    refreshIconBg.setVisibility(View.VISIBLE);
                    wifiManagerView.setForegroundPage(false);
                    // With dragging locked, the expanded panel collapses only through code such as
                    // the Wi-Fi header click or a StateHolder event.
                    slidingPanel.setTouchEnabled(false);
                    TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("backhomepage"));
                } else if (slideOffset == 0) {
                    setRootIntercept(false);
                    wifiHeadLayout.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    refreshIconBg.setVisibility(View.GONE);
                    wifiManagerView.setForegroundPage(true);
                    slidingPanel.setTouchEnabled(true);
                }
                // Every offset, intermediate ones included, is forwarded to the fragment.
                MainActivity.this.onPanelOffset(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                    SlidingUpPanelLayout.PanelState newState) {
                Log.e("======>", "previousState===>" + previousState + "<<>>>" + newState);
            }
        });
        TJStatistics.recordUmengEvent(PropEvent.ofEventId("show").type("homepage").pageName("homepage"));
    }

    /**
     * The check starts on a background executor thread; the callback only logs errors and defers
     * the dismiss handling to the base class.
     */
    private void checkUpgrade() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UpgradeSdkHelper.checkUpdate(MainActivity.this, new AppUpgradeCallback(){
                    @Override
                    public void onErrorUpgrade(int errorCode, String errorDesc) {
                        super.onErrorUpgrade(errorCode, errorDesc);
                        Logger.d("MainActivity", "onErrorUpgrade==>" + errorDesc);
                    }

                    @Override
                    public void onUpdateDialogDismiss(boolean isUpdate, boolean isNoticed, boolean hasCheckUpdateInvoked) {
                        super.onUpdateDialogDismiss(isUpdate, isNoticed, hasCheckUpdateInvoked);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the screen opened with the Wi-Fi view's location request code returns, the view
        // rechecks its permissions.
        if (requestCode == WifiMangerView.locationRequestCode) {
            if (wifiManagerView != null) {
                wifiManagerView.checkPermissions();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh://刷新
                if (wifiManagerView != null) {
                    wifiManagerView.refreshWifiList();
                }
                break;
            case R.id.iv_more://更多
                if (wifiManagerView != null) {
                    wifiManagerView.showMoreMenu(v);
                }
                break;
            // Blocks touch on the Wi-Fi list for up to 300 ms, pauses the news and collapses an
            // expanded panel so the Wi-Fi list comes back.
            case R.id.vg_wifi_head://wifi头部点击事件
                refreshIconBg.setVisibility(View.GONE);
                setRootIntercept(true);//阻断wifi的列表中的事件分发
                if(homePageFragment != null) {
                    homePageFragment.pauseNews();
                }
                if (slidingPanel != null && PanelState.EXPANDED == slidingPanel.getPanelState()) {
                    slidingPanel.setPanelState(PanelState.COLLAPSED);
                }
                TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("wifi").pageName("homepage").position("weatherad"));
                break;
            case R.id.fl_refresh_icon_bg:
                if(homePageFragment != null) {
                    homePageFragment.refreshNews();
                }
                // The icon spins even when no fragment exists to refresh.
                RotateAnimationUtil.start(MainActivity.this, refreshIcon);
                break;
            case R.id.vg_news_guide:
                showNewsList();
                break;
            case R.id.iv_head:
                startActivity(new Intent(MainActivity.this, MineActivity.class));
                TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("userpage").pageName("homepage").position("avatar"));
                break;
        }
    }



    /**
     * 智能拦截WifiMangerView（wifi控件）下面的根节点方法
     * 多层嵌套滑动阻断根节点,300毫秒后恢复
     */
    private void setRootIntercept (boolean intercept) {
        // Each call queues its own reset, so a true value lasts at most 300 ms and a reset queued
        // by an earlier call can clear it sooner.
        if (null != rootInterceptView) {
            rootInterceptView.setIntercept(intercept);
            handler.postDelayed(() -> resetIntercept(), 300);
        }
    }



    private void resetIntercept() {
        // Has no null check; it is only queued by setRootIntercept after its non-null test.
        rootInterceptView.setIntercept(false);//touch wifi list
    }


    @Override
    public void onResume() {
        super.onResume();
        if (wifiManagerView != null) {
            // Registered on every resume but released only in onDestroy.
            wifiManagerView.registerReceivers();
        }
        // Reloaded on each resume, so a login change made in MineActivity shows on return.
        loadHeadImage();
        // Rechecked on each resume, so a debug setting changed elsewhere takes effect when the
        // user comes back.
        updateDebugVisibility();
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps StateHolder events from reaching the activity while it tears
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (wifiManagerView != null) {
            wifiManagerView.unregisterReceivers();
        }
        if (handler != null) {
            // A null token removes every pending runnable, both the intercept reset and the
            // back-press counter reset, so neither runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }
    private void onPanelOffset(float slideOffset) {
        if (homePageFragment != null) {
            homePageFragment.setSlideOffset(slideOffset);
        }
    }

    public void setEvent() {
        // Second slide listener, running alongside the one from initViews; it passes each slide to
        // the fragment and records the newest state in panelState.
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View view, float offset) {
                if (null != homePageFragment) {
                    homePageFragment.onSlideChanged(view, offset);
                }

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                panelState = newState;
            }
        });
        // Lets the news feed expand the panel before it scrolls to a channel.
        SdkNewsFragmentProxy.getInstance().setOnHomePageStateListener(new SdkNewsFragmentProxy.OnHomePageStateListener() {
            @Override
            public void setPanelState(PanelState state) {
                // Works on the same panel the header click and back key use, so the news feed and
                // this screen always agree on its state.
                slidingPanel.setPanelState(state);
            }

            @Override
            public PanelState getPanelState() {
                return slidingPanel.getPanelState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onFragmentInitFinish() {
            }
        });
    }

    /**
     * 添加首页新闻流的fragment
     */
    private void initHomeFragment() {
        // Keeps an existing instance; the synchronous commit makes the fragment attached before
        // setEvent and the later callbacks touch it, and allows state loss if called after state
        // was saved.
        if (homePageFragment == null) {
            homePageFragment = HomePageContentFragment.newInstance();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.frame_home_page_content, homePageFragment);
        ft.commitNowAllowingStateLoss();
    }

    /**
     * 首页折叠 WIFI态
     */
    public void collapsedHomePage() {
        if (slidingPanel != null) {
            // Collapsing the panel brings the Wi-Fi list back, and the fragment is told to hide
            // its news.
            slidingPanel.setPanelState(PanelState.COLLAPSED);
        }
        if (homePageFragment != null){
            homePageFragment.setNewsVisible(false);
        }
    }

    /**
     * 新闻列表 EXPANDED 首页
     */
    public void showNewsList() {
        if (slidingPanel != null) {
            // Expanding the panel shows the news, and the fragment is told its news is visible.
            slidingPanel.setPanelState(PanelState.EXPANDED);
        }
        if (homePageFragment != null){
            homePageFragment.setNewsVisible(true);
        }
    }

    @Subscribe
    public void onReceivedSwitchHomeStatusEvent(StateHolder stateHolder) {
        // Null events and any state other than the two checked below are ignored.
        if (stateHolder == null) {
            return;
        }
        if (stateHolder.state == StateHolder.STATE_SHOW_NEWS) {
            showNewsList();
        } else if (stateHolder.state == StateHolder.STATE_SHOW_WIFI) {
            collapsedHomePage();
        }
    }

    private void loadHeadImage() {
        boolean isLogin = UserSession.getInstance().isLoginComplete();
        // The remote avatar is used only when login is complete and its address is non-empty;
        // otherwise the default head drawable is set.
        if (isLogin && !TextUtils.isEmpty(UserSession.getInstance().getAvator())) {
            ImageLoader.getInstance(WifiApp.getApplication()).displayImageWithPlaceholder(
                    UserSession.getInstance().getAvator(), headAvatar, R.drawable.icon_home_image_head);
        } else {
            if (headAvatar != null){
                headAvatar.setImageResource(R.drawable.icon_home_image_head);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From the collapsed Wi-Fi state the first back press opens the news instead; in any
            // other state it counts toward exit, and the key is always consumed.
            if (slidingPanel != null && PanelState.COLLAPSED == slidingPanel.getPanelState()) {
                slidingPanel.setPanelState(PanelState.EXPANDED);
                return true;
            }
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 两秒内连续按两次返回键退出应用
    private void handleBackPress() {
        // First press: count 1, toast; a second press within two seconds makes the count 2, which
        // finishes and exits. The reset queued by the first press fires two seconds after it, even
        // if later presses came in between.
        exitPressCount++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPressCount = 0;
            }
        }, EXIT_CONFIRM_DELAY);
        if (exitPressCount > 1) {
            finish();
            AppUtil.exitActivity(this);
        } else {
            CustomToast.showShort(this, Browser.getApplication().getString(R.string.press_oncemore_exit_app));
        }
    }

    private void initDebugView() {
        wifiDebugInfo = findViewById(R.id.tv_wifi_debug_info);
    }

    private void updateDebugVisibility() {
        if (WifiDebugSettings.isEnabled()) {
            wifiDebugInfo.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text keeps old debug info from showing if debug mode is later turned
            // back on.
            wifiDebugInfo.setText("");
            wifiDebugInfo.setVisibility(View.GONE);
        }
    }

    private void showDebugText(String text) {
        // A null text becomes empty, and any text is dropped while the debug view is hidden.
        String content = text == null ? "" : text;
        if (wifiDebugInfo.getVisibility() == View.VISIBLE) {
            wifiDebugInfo.setText(content);
        }
    }
}
