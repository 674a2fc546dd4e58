/*
 * Lets plugin code run the host placeholder activity's own superclass implementations. Each
 * callSuper method mirrors one Activity callback or query by name and arguments. A plugin activity
 * gets this bridge through IPluginActivityBridge.setHostActivity and calls the matching method
 * where an ordinary activity would call super. The boolean methods return the superclass's answer
 * on whether the event was handled.
 */
package com.galdetix.plugin.api.host;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 宿主占位 Activity 提供给插件的父类实现
 */
public interface IHostActivityBridge {

    void callSuperOnCreate(Bundle savedInstanceState);

    void callSuperOnPause();

    void callSuperOnResume();

    void callSuperOnStart();

    void callSuperOnRestart();

    void callSuperOnStop();

    void callSuperOnDestroy();

    void callSuperOnNewIntent(Intent intent);

    void callSuperOnActivityResult(int requestCode, int resultCode, Intent data);

    void callSuperOnBackPressed();

    void callSuperOnConfigurationChanged(Configuration newConfig);

    void callSuperOnLowMemory();

    void callSuperOnTrimMemory(int level);

    void callSuperOnSaveInstanceState(Bundle outState);

    void callSuperOnRestoreInstanceState(Bundle savedInstanceState);

    void callSuperOnAttachFragment(Fragment fragment);

    /**
     * Overload for the framework Fragment class, next to the androidx one above.
     */
    void callSuperOnAttachFragment(android.app.Fragment fragment);

    void callSuperOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean callSuperOnKeyDown(int keyCode, KeyEvent event);

    boolean callSuperOnKeyLongPress(int keyCode, KeyEvent event);

    boolean callSuperOnKeyUp(int keyCode, KeyEvent event);

    boolean callSuperOnTouchEvent(MotionEvent event);

    boolean callSuperDispatchTouchEvent(MotionEvent event);

    void callSuperOnWindowAttributesChanged(WindowManager.LayoutParams params);

    void callSuperOnWindowFocusChanged(boolean hasFocus);

    void callSuperOnAttachedToWindow();

    void callSuperOnDetachedFromWindow();

    /**
     * Returns the support FragmentManager of the host activity.
     */
    FragmentManager callSuperGetSupportFragmentManager();
}
