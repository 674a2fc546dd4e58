/*
 * Pairs with IHostActivityBridge: callbacks arrive here one to one, with the same names, arguments
 * and return types as Activity. setHostActivity supplies the real FragmentActivity and the bridge
 * used for superclass behaviour. Any callback that needs the host or a super call can use them
 * only after that call has happened.
 */
package com.galdetix.plugin.api.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.plugin.api.host.IHostActivityBridge;

/**
 * 插件 Activity 的实现，接收宿主占位 Activity 分发的回调
 */
public interface IPluginActivityBridge {

    void setHostActivity(FragmentActivity activity, IHostActivityBridge hostBridge);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onRestart();

    void onStop();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onAttachFragment(Fragment fragment);

    /**
     * Framework Fragment overload, next to the androidx one.
     */
    void onAttachFragment(android.app.Fragment fragment);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyLongPress(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onTouchEvent(MotionEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    void onWindowAttributesChanged(WindowManager.LayoutParams params);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
