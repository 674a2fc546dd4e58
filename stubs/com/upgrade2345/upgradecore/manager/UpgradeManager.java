// Stand-in for the upgrade SDK (com.upgrade2345): reads the update source that the system property
// "upgrade.source" names (a URL on this machine, http: or file:, answering
// {"versionCode":..,"versionName":..,"description":..,"downloadUrl":..}), compares its version code
// with the app's and calls back: a newer version is offered in a plain dialog, otherwise the error
// callback says the app is the latest version. Nothing is downloaded.
package com.upgrade2345.upgradecore.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.upgrade2345.commonlib.bean.UpgradeResponse;
import com.upgrade2345.commonlib.interfacz.ICheckUpdateCallback;
import com.upgrade2345.commonlib.interfacz.IUpgradeCallback;
import com.upgrade2345.commonlib.interfacz.IUpgradeDialogClickCallback;
import com.upgrade2345.upgradecore.config.UpgradeConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpgradeManager {

    public static final String SOURCE_PROPERTY = "upgrade.source";
    public static final int CODE_LATEST = 400;
    public static final int CODE_FAILED = -1;

    private static UpgradeConfig sConfig;
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static void init(Context context, boolean debug, UpgradeConfig config) {
        sConfig = config;
    }

    public static void checkUpdate(final Context context, final boolean ignoreViewHint,
                                   final IUpgradeCallback callback, final IUpgradeDialogClickCallback clickCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpgradeResponse r = null;
                String e = null;
                try {
                    r = fetch();
                } catch (Exception ex) {
                    e = String.valueOf(ex.getMessage());
                }
                final UpgradeResponse response = r;
                final String error = e;
                sMain.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStartUpgrade();
                        if (response == null) {
                            callback.onErrorUpgrade(CODE_FAILED, error);
                        } else if (response.versionCode <= appVersionCode(context)) {
                            callback.onErrorUpgrade(CODE_LATEST, "the software is the latest version");
                        } else {
                            callback.onResponseUpgrade(response);
                            boolean ignored = prefs(context).getInt("ignored_version", 0) == response.versionCode;
                            if (context instanceof Activity && !((Activity) context).isFinishing() && (ignoreViewHint || !ignored)) {
                                showDialog((Activity) context, response, callback, clickCallback);
                                return;
                            }
                        }
                        callback.onFinishUpgrade();
                    }
                });
            }
        }).start();
    }

    public static void onlyCheckUpdate(final Context context, final ICheckUpdateCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UpgradeResponse response = fetch();
                    callback.onCheckResult(response.versionCode > appVersionCode(context), response);
                } catch (Exception e) {
                    callback.onCheckError(CODE_FAILED, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static void showDialog(Activity activity, final UpgradeResponse response, final IUpgradeCallback callback,
                                   final IUpgradeDialogClickCallback clickCallback) {
        final SharedPreferences prefs = prefs(activity);
        new AlertDialog.Builder(activity)
                .setTitle("New version " + response.versionName)
                .setMessage(response.description)
                .setPositiveButton("Update", (d, w) -> {
                    clickCallback.clickConfirmUpdate(response);
                    callback.onUpdateDialogDismiss(true, false, false);
                    callback.onFinishUpgrade();
                })
                .setNegativeButton("Ignore", (d, w) -> {
                    prefs.edit().putInt("ignored_version", response.versionCode).apply();
                    clickCallback.clickIgnoreThisVersion(response);
                    callback.onUpdateDialogDismiss(false, false, false);
                    callback.onFinishUpgrade();
                })
                .setOnCancelListener(d -> {
                    clickCallback.clickDialogClose();
                    callback.onUpdateDialogDismiss(false, false, false);
                    callback.onFinishUpgrade();
                })
                .show();
        callback.onUpdateDialogShow();
    }

    private static UpgradeResponse fetch() throws Exception {
        if (sConfig == null) throw new IllegalStateException("upgrade sdk not initialized");
        String source = System.getProperty(SOURCE_PROPERTY);
        if (source == null) throw new IllegalStateException("no update source set in " + SOURCE_PROPERTY);
        URLConnection connection = new URL(source).openConnection();
        connection.setRequestProperty("appkey", String.valueOf(sConfig.getAppkey()));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return JSON.parseObject(out.toString("UTF-8"), UpgradeResponse.class);
        }
    }

    @SuppressWarnings("deprecation")
    private static int appVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("upgrade_stand_in", Context.MODE_PRIVATE);
    }
}
