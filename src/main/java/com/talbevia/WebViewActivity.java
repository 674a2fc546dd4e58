/*
 * Shows a web page full screen under a title bar with back and close buttons. The static start
 * helpers put the URL, a title and an origin code into an intent and launch this activity.
 * onCreate reads the URL and title back and builds the WebView in code. It configures the view
 * through initWebViewSettings, attaches it to the content layout and loads the URL. Back steps
 * through the page history before leaving the screen. onDestroy detaches and destroys the view,
 * and page events and load errors leave the screen unchanged.
 */
package com.talbevia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltetor.base.util.AndroidVersion;
import com.veltetor.base.util.ResourceUtils;
import com.talbevia.api.WifiApiClient;
import com.talbevia.app.Browser;
import com.talbevia.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra keys: start writes the URL, the title and the origin code, and onCreate reads
     * the URL and title back.
     */
    private static final String KEY_URL = "extra_url";
    private static final String KEY_LEFT_TITLE = "extra_left_title";
    /**
     * start always stores an origin code under this key, and the two FROM_ values are the codes
     * callers pass in.
     */
    public static final String EXTRA_START_FROM = "extra_from";
    public static final int FROM_START_BROWSER_ACTIVITY_OTHER = 0;
    public static final int FROM_START_BROWSER_ACTIVITY_USER_PER = 1;
    /***顶部titlebar，存放后退，关闭，当前页面标题***/
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;
    /***content view***/
    private FrameLayout contentLayout;
    private WebView webView;
    private String pendingUrl;

    /**
     * Each helper below only fixes a URL and a title and hands the caller's origin code straight
     * to start.
     */
    public static void startOfficialPage(int from) {
        start(WifiApiClient.ABOUT_WEB_URL, "官网网址", from);
    }

    public static void startPrivacyPage(int from) {
        // The title is the app name read from resources, followed by a fixed suffix.
        start("https://houtai.vendor.example/h5/privacy/canWiFi.html", ResourceUtils.getString(Browser.getApplication(), R.string.app_name) +"隐私政策", from);
    }

    public static void startLicencePage(int from) {
        start("https://houtai.vendor.example/h5/service/canWiFi.html", ResourceUtils.getString(Browser.getApplication(), R.string.app_name) +"服务协议", from);
    }

    public static void startWiFiPage(int from) {
        start("https://houtai.vendor.example/h5/service/canWiFiService.html", "服务声明", from);
    }

    public static void startWiFiSharePage(int from) {
        start("https://houtai.vendor.example/h5/service/canWiFiShare.html", "服务声明", from);
    }

    /**
     * The intent is built on the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK must be added before startActivity. WifiApp must already hold its
     * application when this runs.
     */
    public static void start(String url, String leftTitle, int from) {
        Intent webviewIntent = new Intent(WifiApp.getApplication(), WebViewActivity.class);
        webviewIntent.putExtra(KEY_URL, url);
        webviewIntent.putExtra(KEY_LEFT_TITLE, leftTitle);
        webviewIntent.putExtra(EXTRA_START_FROM, from);
        webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WifiApp.getApplication().startActivity(webviewIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_web);
        updateImmersionBar();
        backButton = (ImageView) findViewById(R.id.web_nav_back);
        closeButton = (ImageView) findViewById(R.id.web_nav_close);
        titleView = (TextView) findViewById(R.id.web_nav_title);
        contentLayout = (FrameLayout) findViewById(R.id.content);
        // With a null or empty title, the text set in the layout stays.
        String title = getIntent().getStringExtra(KEY_LEFT_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The title-bar back arrow takes the same path as hardware back, so it steps back through
        // page history first.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Close leaves the screen at once, whatever page history exists.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The view is created in code with the activity context and only added to contentLayout
        // further down, which lets onDestroy detach it and destroy it.
        webView = new WebView(this);
        initWebViewSettings(getApplicationContext(), webView);
        // The progress and received-title callbacks do nothing, so the bar keeps the title from
        // the intent rather than the page's own title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String subtitle) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                //本页面所有的error都不显示错误页面，保留错误页面只显示成功的页面就可以了。
            }
        });

        // The view is attached even when no URL was passed, and in that case it stays blank.
        String url = getIntent().getStringExtra(KEY_URL);
        contentLayout.addView(webView);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void loadPendingUrl() {
        if (webView != null && !TextUtils.isEmpty(pendingUrl)) {
            webView.loadUrl(pendingUrl);
        }
    }

    private void setLoading(boolean loading) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // webView is assigned only partway through onCreate, hence the null check. It is removed
        // from its parent before destroy, so the layout never holds a destroyed view.
        if (webView != null) {
            contentLayout.removeView(webView);
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, two presses of back return to the first page and a
        // third press leaves the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Public and static, it uses no activity state and does nothing when either argument is null.
     */
    public static void initWebViewSettings(Context context, WebView webView) {
        if (webView == null || context == null)
            return;
        // MATCH_PARENT on both axes makes the page fill its container.
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // GBK is applied only to pages that declare no character set of their own.
        webSettings.setDefaultTextEncodingName("GBK");
        webView.setMapTrackballToArrowKeys(true); // use trackball directly
        // Enable the built-in zoom
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom comes from the built-in controls. The on-screen zoom buttons appear only on
        // devices without multitouch, so a single-touch screen shows them and a multitouch screen
        // hides them. This runs from API 11 up.
        boolean isMultiTouchDevice = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        if (AndroidVersion.getSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(!isMultiTouchDevice);
        }
        webView.setDrawingCacheEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setClickable(true);
        webView.setLongClickable(true);

        //此部分硬件加速不支持
        final String model = Build.MODEL;
        // Only the listed models draw the page with a software layer, and every other device keeps
        // its default layer type.
        if ("HUAWEI C8813".equals(model) || "MI 1S".equals(model) || "MI 2A".equals(model) || "MI-ONE Plus".equals(model)
                || "LT18i".equals(model) || "MI 2".equals(model)) {
            /**
             * WebView硬件加速ANR异常，如果发现有webview硬件加速的ANR问题，可以参考以下对这些机型关闭WebView硬件加速的代码
             */
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
