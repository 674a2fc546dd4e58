/*
 * Static entry point for the environment switcher. init stores the context and config in their
 * holders, then starts the switcher and logging in that order. putValue and getValue go straight
 * to the CoreDataStore singleton. openSettings opens the settings fragment inside a container
 * activity using the context kept by init, so init must run before it.
 */
package app.env;

import android.content.Context;

import app.env.base.FragmentArguments;
import app.env.switcher.EnvSwitcher2;
import app.env.ui.EnvSettingsFragment;
import app.env.util.LogUtils;

import com.galdetix.env.CoreDataStore;
import com.galdetix.env.EnvSwitcherConfig;
import com.galdetix.env.framework.FragmentContainerActivity;

/**
 * Android环境切换工具Manager，统一管理初始化、使用
 */
public class EnvManager {

    /**
     * 初始化环境切换工具
     *
     * @param context   上下文
     * @param config    EnvSwitcherConfig
     */
    public static void init(Context context, EnvSwitcherConfig config) {
        EnvContextHolder.init(context);
        EnvConfigHolder.init(config);
        EnvSwitcher2.init(context);
        LogUtils.init(context);
    }

    public static void setLogEnabled(boolean isLogEnabled) {
        LogUtils.setEnabled(isLogEnabled);
    }

    /**
     * 存数据到CoreDataStore
     *
     * @param key   key
     * @param value value
     */
    public static void putValue(String key, String value) {
        // Any exception from the store is caught and printed here, so callers get no sign that the
        // write failed; getValue has no such guard.
        try {
            CoreDataStore.getInstance().putValue(key, value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getValue(String key) {
        return CoreDataStore.getInstance().getValue(key);
    }

    /**
     * 启动到环境设置页面
     */
    public static void openSettings() {
        // The settings fragment gets an empty argument bundle; it loads its list from
        // CoreDataStore itself.
        FragmentContainerActivity.start(EnvContextHolder.getContext(),
                EnvSettingsFragment.class,
                FragmentArguments.obtain().build());
    }
}
