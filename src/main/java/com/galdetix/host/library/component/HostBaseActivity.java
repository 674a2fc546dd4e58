/*
 * Runs a plugin activity inside this host FragmentActivity. onCreate reads the orientation, plugin
 * tag and component class from the launching intent's bundle. It looks up the plugin in
 * PluginRegistry and asks that plugin's bridge factory for an IPluginActivityBridge. While a
 * bridge exists, every lifecycle, input and window callback goes to it instead of
 * FragmentActivity. The plugin reaches the skipped superclass behaviour through the callSuper
 * methods. If no bridge can be made, or its onCreate throws, the activity runs the base onCreate
 * with no state, finishes, and each later callback falls through to FragmentActivity.
 */
package com.galdetix.host.library.component;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galdetix.host.library.PluginInfo;
import com.galdetix.host.library.PluginRegistry;
import com.galdetix.plugin.api.host.IHostActivityBridge;
import com.galdetix.plugin.api.plugin.IPluginActivityBridge;
import com.galdetix.plugin.api.plugin.IPluginComponentBridgeFactory;

/**
 * 实现宿主 Activity
 * <p>
 * 会将所有方法回调都分发给插件层的实现类
 */
public class HostBaseActivity extends FragmentActivity implements IHostActivityBridge {

    /**
     * Key into PluginRegistry from the launch bundle; it stays null when the intent or the bundle
     * is absent.
     */
    private String pluginTag;
    /**
     * Handed to the factory to choose which plugin activity implementation the bridge wraps.
     */
    private String pluginComponentClass;

    /**
     * Null when the tag, the plugin, its provider or the factory cannot be resolved, or when the
     * plugin's onCreate throws. The activity then finishes in onCreate and every callback falls
     * back to FragmentActivity.
     */
    private IPluginActivityBridge pluginActivityBridge;
    /**
     * Registry entry for pluginTag, readable by subclasses; it stays null when the tag is empty or
     * not registered.
     */
    protected PluginInfo mPluginInfo;
    /**
     * Set only by callSuperOnCreate. The failure path in onCreate reads it to learn whether
     * FragmentActivity.onCreate has already run.
     */
    private boolean superCreated;

    /**
     * When a bridge is created and its onCreate returns normally, this method never calls
     * super.onCreate itself. The plugin's onCreate must reach callSuperOnCreate, because Android
     * requires the superclass onCreate to run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("extra_plugin_bundle");
            if (bundle != null) {
                // Portrait is the default when the key is missing. The orientation is only
                // requested when it differs from the current one, so an unchanged value triggers
                // no extra request.
                int savedOrientation = bundle.getInt("extra_plugin_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (savedOrientation != getRequestedOrientation()) {
                    setRequestedOrientation(savedOrientation);
                }
                pluginTag = bundle.getString("extra_plugin_tag");
                pluginComponentClass = bundle.getString("extra_plugin_component_class");
            }

            // isEmpty covers both null and "", so a missing tag skips the registry lookup and
            // leaves mPluginInfo null.
            if (!TextUtils.isEmpty(pluginTag)) {
                mPluginInfo = PluginRegistry.getPluginInfo(pluginTag);
            }
        }

        if (mPluginInfo != null && mPluginInfo.pluginBridgeProvider != null) {
            // A null provider or a null factory both leave the bridge null, which sends onCreate
            // to the finishing branch below.
            IPluginComponentBridgeFactory factory = mPluginInfo.pluginBridgeProvider.getBridge(IPluginComponentBridgeFactory.KEY, IPluginComponentBridgeFactory.class);
            if (factory != null) {
                pluginActivityBridge = factory.createPluginActivityBridge(pluginComponentClass);
            }
        }

        if (pluginActivityBridge != null) {
            // Passes this instance in both argument positions before the plugin's onCreate runs,
            // so the plugin can already call back into the host, including callSuperOnCreate,
            // during its own creation.
            pluginActivityBridge.setHostActivity(this, this);

            // 不恢复系统保存的 Fragment 状态，交由插件层处理
            try {
                // Both the support-library and framework fragment keys are stripped before the
                // bundle can reach any super.onCreate. FragmentActivity therefore re-creates no
                // fragments from saved state, while the rest of the bundle still reaches the
                // plugin.
                if (savedInstanceState != null) {
                    savedInstanceState.remove("android:support:fragments");
                    savedInstanceState.remove("android:fragments");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                pluginActivityBridge.onCreate(savedInstanceState);
            } catch (Throwable e) {
                // A plugin failure during creation closes this activity rather than propagating
                // the exception; the failed plugin gets no later callbacks.
                e.printStackTrace();
                pluginActivityBridge = null;
                // The superclass onCreate must run once before finish. Example: if the plugin
                // throws before calling callSuperOnCreate, superCreated is false, so
                // super.onCreate(null) runs here. If it threw after that call, the flag is true
                // and the second call is skipped.
                if (!superCreated) {
                    super.onCreate(null);
                }
                finish();
            }
        } else {
            // No bridge could be built, so nothing can be shown. The base onCreate runs with a
            // null state, so nothing is restored, and the activity closes.
            super.onCreate(null);
            finish();
        }
    }

    /**
     * The same rule holds for every forwarding override below. With a bridge, only the plugin
     * handles the callback and FragmentActivity's version runs only if the plugin calls the
     * matching callSuper method. Without a bridge, the superclass runs.
     */
    @Override
    protected void onDestroy() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onDestroy();
        } else {
            super.onDestroy();
        }
    }

    /**
     * Android requires super.onPause, super.onResume, super.onStart, super.onRestart, super.onStop
     * and super.onDestroy to run. When a bridge exists, the plugin must call the matching
     * callSuper method for each of these.
     */
    @Override
    protected void onPause() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onPause();
        } else {
            super.onPause();
        }
    }

    @Override
    protected void onResume() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onResume();
        } else {
            super.onResume();
        }
    }

    @Override
    protected void onStart() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onStart();
        } else {
            super.onStart();
        }
    }

    @Override
    protected void onRestart() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onRestart();
        } else {
            super.onRestart();
        }
    }

    @Override
    protected void onStop() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onStop();
        } else {
            super.onStop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onConfigurationChanged(newConfig);
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onLowMemory();
        } else {
            super.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onTrimMemory(level);
        } else {
            super.onTrimMemory(level);
        }
    }

    /**
     * With a bridge, FragmentActivity saves nothing unless the plugin calls
     * callSuperOnSaveInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onSaveInstanceState(outState);
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onRestoreInstanceState(savedInstanceState);
        } else {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Overload for androidx fragments; the next one handles framework android.app fragments, and
     * each has its own callSuper counterpart.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onAttachFragment(fragment);
        } else {
            super.onAttachFragment(fragment);
        }
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onAttachFragment(fragment);
        } else {
            super.onAttachFragment(fragment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The plugin's return value goes straight back to Android as the handled flag for the key
     * event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pluginActivityBridge != null) {
            return pluginActivityBridge.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (pluginActivityBridge != null) {
            return pluginActivityBridge.onKeyLongPress(keyCode, event);
        } else {
            return super.onKeyLongPress(keyCode, event);
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (pluginActivityBridge != null) {
            return pluginActivityBridge.onKeyUp(keyCode, event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pluginActivityBridge != null) {
            return pluginActivityBridge.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }


    /**
     * Unlike the other overrides, this one guards the plugin call. If the bridge is null, or its
     * dispatch throws, the exception is printed and the same event goes to the superclass dispatch
     * instead.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (pluginActivityBridge != null) {
                return pluginActivityBridge.dispatchTouchEvent(event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onWindowAttributesChanged(params);
        } else {
            super.onWindowAttributesChanged(params);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onWindowFocusChanged(hasFocus);
        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (pluginActivityBridge != null) {
            pluginActivityBridge.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }



    /**
     * The flag is set before the super call, so even if super.onCreate throws, the catch in
     * onCreate will not run it a second time.
     */
    @Override
    public void callSuperOnCreate(Bundle savedInstanceState) {
        superCreated = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Each callSuper method calls the superclass directly and returns its result. This is the
     * plugin's only route to behaviour that the overrides above skip while a bridge exists.
     */
    @Override
    public void callSuperOnPause() {
        super.onPause();
    }

    @Override
    public void callSuperOnResume() {
        super.onResume();
    }

    @Override
    public void callSuperOnStart() {
        super.onStart();
    }

    @Override
    public void callSuperOnRestart() {
        super.onRestart();
    }

    @Override
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void callSuperOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void callSuperOnNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void callSuperOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void callSuperOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void callSuperOnLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void callSuperOnTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void callSuperOnSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void callSuperOnRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void callSuperOnAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void callSuperOnAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void callSuperOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean callSuperOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean callSuperOnKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean callSuperOnKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean callSuperOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean callSuperDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void callSuperOnWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void callSuperOnWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void callSuperOnAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void callSuperOnDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns FragmentActivity's own support FragmentManager to the plugin through the host
     * bridge.
     */
    @Override
    public FragmentManager callSuperGetSupportFragmentManager() {
        return super.getSupportFragmentManager();
    }
}
