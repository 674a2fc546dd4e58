/*
 * Parent of the SDK's screens. onCreate applies the theme from FeedbackManager before the content
 * is built; subclasses call setupActivity and setMaskingView once their layout exists; and a
 * main-looper handler routes messages to handleMessage. onDestroy marks the screen dead and drops
 * every pending message, so network callbacks can check isActivityAlive before touching views.
 */
package com.welvalor.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvalor.sdk.FeedbackManager;
import com.welvalor.sdk.R;

/**
 * Base of the SDK's screens: the configured theme, the title bar settings, the night masking view,
 * a main-thread handler and toasts.
 */
public class FeedbackBaseActivity extends FragmentActivity {
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            FeedbackBaseActivity.this.handleMessage(msg);
        }
    };
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeStyle = FeedbackManager.instance().getThemeStyle();
        // 0 means no style was set, so the screen keeps its own theme; setTheme must run before
        // super.onCreate to affect the window.
        if (themeStyle != 0) {
            setTheme(themeStyle);
        }
        super.onCreate(savedInstanceState);
    }

    /** Applies the title settings to the screen's content, once it is set. */
    protected void setupActivity(Activity activity) {
        FeedbackManager settings = FeedbackManager.instance();
        View titleBar = activity.findViewById(R.id.feedback_title_top_layout);
        if (titleBar != null) {
            titleBar.setVisibility(settings.isTitleBarVisible() ? View.VISIBLE : View.GONE);
        }
        TextView title = activity.findViewById(R.id.feedback_title);
        if (title != null && !TextUtils.isEmpty(settings.getCustomTitle())) {
            title.setText(settings.getCustomTitle());
        }
    }

    /** The masking view dims the screen under the night theme only. */
    protected void setMaskingView(View maskingView) {
        if (maskingView != null) {
            // Compares against one resource id, so only that exact style counts as night; a style
            // derived from it does not.
            boolean night = FeedbackManager.instance().getThemeStyle() == R.style.FeedbackNightBaseTheme;
            maskingView.setVisibility(night ? View.VISIBLE : View.GONE);
        }
    }

    protected void handleMessage(Message message) {
    }

    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    protected void sendMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void removeMessage(int what) {
        handler.removeMessages(what);
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    public boolean isActivityAlive() {
        // Turns false as soon as finishing starts, before onDestroy has run.
        return !isFinishing() && !destroyed;
    }

    public void showToast(String text) {
        // Null or empty text shows nothing, so callers can pass a message that may be missing.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
