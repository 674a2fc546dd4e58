/*
 * Base class for the app's activities. onCreate sets the window background, removes the title bar,
 * pushes the activity onto ActivityStack and sets up an ImmersionBar status bar; onDestroy removes
 * the stack entry and destroys the bar. Callbacks registered through addActivityLifecycleCallback
 * are fired on create, resume and destroy, and the list is cleared after destroy. Resume and pause
 * are reported to StatisticsUtil, and instance state is never saved.
 */
package com.talbevia.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.veltetor.base.statistics.StatisticsUtil;
import com.veltetor.base.util.ActivityStack;
import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.LeakUtils;
import com.gyf.barlibrary.FlymeOSStatusBarFontUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.talbevia.R;
import com.talbevia.push.PushSdkManager;
import com.talbevia.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    private ImmersionBar immersionBar;
    private boolean statusBarDarkFont = true;

    protected List<ActivityLifecycleCallbacks> mActivityLifecycleCallbackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.window_bg);
        }

        // requestWindowFeature must come before any content is added, so subclasses have to call
        // setContentView only after this super.onCreate has returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        ActivityStack.getInstance().push(this);

        if(PushSdkManager.getPushHelper() != null ){
            PushSdkManager.getPushHelper().onActivityCreate(this);
        }
        // A callback added after this loop has run never gets onActivityCreate, so a subclass that
        // needs it must add the callback before calling super.onCreate.
        if (mActivityLifecycleCallbackList != null && !mActivityLifecycleCallbackList.isEmpty()) {
            for (ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                if (callback != null) {
                    callback.onActivityCreate();
                }
            }
        }

        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        // Starts with a dark status bar font, which matches the default value of
        // statusBarDarkFont.
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onResume(this);
        if (mActivityLifecycleCallbackList != null && !mActivityLifecycleCallbackList.isEmpty()) {
            for (ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                if (callback != null) {
                    callback.onActivityResume();
                }
            }
        }
    }

    /**
     * Because super is not called, the Bundle passed to a later onCreate holds none of this
     * activity's view or fragment state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存实例状态
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // LeakUtils.fixLeak runs only on API 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            LeakUtils.fixLeak(this);
        }
        if (mActivityLifecycleCallbackList != null && !mActivityLifecycleCallbackList.isEmpty()) {
            for (ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                if (callback != null) {
                    callback.onActivityDestroy();
                }
            }
            // The list is cleared after dispatch so the activity no longer holds references to its
            // callbacks.
            mActivityLifecycleCallbackList.clear();
        }
        super.onDestroy();
        if(immersionBar != null){
            immersionBar.destroy();
        }
        // The activity is removed from ActivityStack last, after super.onDestroy and the bar
        // teardown.
        ActivityStack.getInstance().remove(this);
    }

    /**
     * The list is created on the first add with room for two entries; null callbacks are accepted
     * here and skipped when callbacks are dispatched.
     */
    public void addActivityLifecycleCallback(ActivityLifecycleCallbacks callback) {
        if (mActivityLifecycleCallbackList == null) {
            mActivityLifecycleCallbackList = new ArrayList<>(2);
        }
        mActivityLifecycleCallbackList.add(callback);
    }

    /**
     * Activity是否已销毁
     */
    public boolean isActivityFinished() {
        return !ActivityUtils.isActivityAlive(this);
    }

    public interface ActivityLifecycleCallbacks {
        void onActivityCreate();

        void onActivityResume();

        void onActivityDestroy();
    }

    public void setKeyboardMode(int keyboardMode) {
        if(immersionBar != null){
            immersionBar.keyboardMode(keyboardMode);
        }
    }

    public void setStatusBarDarkFont(boolean flag) {
        // Only stores the flag, which takes effect on the next call to updateStatusBarFontColor.
        statusBarDarkFont = flag;
    }

    public void updateImmersionBar(){
        if (getWindow() != null) {
            // Gives the child with id immersion_bar_stub the status bar height and a white
            // background, then reapplies the font colour.
            ViewUtil.setStatusBarHeightOfChild(getWindow().getDecorView(), R.id.immersion_bar_stub);
            ViewUtil.setChildBackgroundColor(getWindow().getDecorView(),R.id.immersion_bar_stub, R.color.white, false);
            updateStatusBarFontColor();
        }
    }

    public void updateStatusBarFontColor() {
        // Does nothing once the activity is no longer alive, or before onCreate has created the
        // bar.
        if (isActivityFinished() || immersionBar == null) return;
        boolean needSetLight = true;
        if (statusBarDarkFont) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        } else {
            immersionBar.statusBarDarkFont(false);
            needSetLight = false;
        }
        immersionBar.init();
        // needSetLight follows statusBarDarkFont (true for dark font) and is passed to the extra
        // Flyme call, which runs only on Flyme 4 or later at API 23 and above.
        if (OSUtils.isFlymeOS4Later() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //某些Flyme OS部分机型，设置状态栏字体
            FlymeOSStatusBarFontUtils.setStatusBarDarkIcon(this, needSetLight);
        }
    }
}
