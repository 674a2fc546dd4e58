/*
 * Runs the location-permission request and the privacy-consent flow, and keeps the consent result
 * in preferences. showPrivacyDialog builds a DialogArgs holding two DialogConfig objects, the main
 * one tied to a BrowserPmsPrivacyDialog and a warning one. It hands them to
 * PermissionRequester.request with a callback that passes each event to the caller's callback
 * before taking its own action. Agreeing saves the "privacy_and_protocol_agreed" flag and runs
 * AppLauncher.initAll; disagreeing finishes the activity. buildPrivacyArgs and isPrivacyAccepted
 * read that same flag, so it is the state these methods share.
 */
package com.talbevia.epermission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.PreferenceUtils;
import com.veltetor.base.util.ResourceUtils;
import com.veltetor.compats.epermission.CommonPermissionSdkHelper;
import com.galdetix.epermission.PermissionRequester;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.model.DialogArgs;
import com.galdetix.permissionsdk.ui.config.DialogConfig;
import com.talbevia.R;
import com.talbevia.WebViewActivity;
import com.talbevia.WifiApp;
import com.talbevia.app.Browser;
import com.talbevia.inter.Callback;
import com.talbevia.launch.AppLauncher;

public class PrivacyDialogHelper {

    /**
     * Set as subTitle in both the main and warning configs.
     */
    private static final String PLACEHOLDER = "#HOLDER#";
    public static boolean agreed = false;

    /**
     * Upper bound for the "privacy_dialog_alert" counter: with 1, the first agreement moves it
     * from 0 to 1 and later agreements leave it at 1.
     */
    public static final int MAX_ALERT_COUNT = 1;
    public static final String LOCATION_HOMEPAGE_SCENE = "permission_location_homepage";

    /**
     * When ActivityUtils.isActivityAlive reports false, this returns at once and the callback is never
     * invoked.
     */
    public static void requestLocationPermission(
            final FragmentActivity activity, boolean forceRequestSetting, final Callback callback) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // Each result is copied into MobadsPermissionSettings before the caller is told. A null
        // callback is allowed, and then only that setting changes.
        CommonPermissionSdkHelper.requestLocationPermission(
                activity,
                forceRequestSetting,
                new CommonPermissionSdkHelper.PermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        MobadsPermissionSettings.setPermissionLocation(true);
                        if (null != callback) {
                            callback.onPermissionSuccess();
                        }
                    }


                    @Override
                    public void onPermissionFail() {
                        MobadsPermissionSettings.setPermissionLocation(false);
                        if (null != callback) {
                            callback.onPermissionFail();
                        }
                    }
                });
    }

    /**
     * Always returns a new object; needPrivacy is true until the agreed flag has been saved, for
     * example on first launch.
     */
    private static DialogArgs buildPrivacyArgs() {
        DialogArgs args = new DialogArgs();
        if (!PreferenceUtils.getBoolean(
                Browser.getApplication(), "privacy_and_protocol_agreed", false)) {
            args.needPrivacy = true;
        } else {
            args.needPrivacy = false;
        }
        return args;
    }

    /**
     * The request is sent whether needPrivacy is true or false; that flag travels inside args to
     * PermissionRequester.
     */
    public static void showPrivacyDialog(final FragmentActivity activity,
            final OnPrivacyCallback callback) {
        DialogArgs args = buildPrivacyArgs();
        if (args == null) {
            if (callback != null) {
                callback.onPrivacyAndProtocolAgreed();
            }
            return;
        }

        // The main title uses the same string resource that BrowserPmsPrivacyDialog builds its
        // clickable content from.
        DialogConfig config = new DialogConfig();
        config.mainTitle = ResourceUtils.getString(
                WifiApp.getApplication(), R.string.permission_privacyconfig_content);
        config.linkColor = ResourceUtils.getColor(
                WifiApp.getApplication(), R.color.A01);
        config.subTitle = PLACEHOLDER;
        config.negativeText = ResourceUtils.getString(
                WifiApp.getApplication(), R.string.permission_privacyconfig_privacyText);
        config.positiveText = ResourceUtils.getString(
                WifiApp.getApplication(), R.string.permission_privacyconfig_agreementText);

        // 设置按钮背景颜色
        config.positiveBtnBgColor = ResourceUtils.getColor(
                WifiApp.getApplication(), R.color.A01);
        // Radius is in pixels. Because positiveBtnBgColor is set above, bindConfig's fallback
        // colour applies only if A01 resolves to 0.
        config.positiveBtnRadius = ResourceUtils.getDimensionPixelSize(
                WifiApp.getApplication(), R.dimen.dimen_20);
        config.positiveBtnText = ResourceUtils.getString(
                WifiApp.getApplication(), R.string.permission_privacyconfig_positiveBtnText);

        // Order matters: privacyConfig must be on args before setConfig reads it, or the dialog's
        // config would stay null.
        BrowserPmsPrivacyDialog privacyDialog = new BrowserPmsPrivacyDialog();
        config.dialog = privacyDialog;
        args.privacyConfig = config;
        privacyDialog.setConfig(args);
        // Mirrors the main config with a different main title and no positiveBtnText.
        DialogConfig warningConfig = new DialogConfig();
        warningConfig.mainTitle = ResourceUtils.getString(
                WifiApp.getApplication(), R.string.permission_privacywarningconfig_content);
        warningConfig.linkColor = ResourceUtils.getColor(
                WifiApp.getApplication(), R.color.A01);
        warningConfig.subTitle = PLACEHOLDER;
        warningConfig.negativeText = ResourceUtils.getString(
                WifiApp.getApplication(), R.string.permission_privacyconfig_privacyText);
        warningConfig.positiveText = ResourceUtils.getString(
                WifiApp.getApplication(), R.string.permission_privacyconfig_agreementText);

        // 设置按钮背景颜色
        warningConfig.positiveBtnBgColor = ResourceUtils.getColor(
                WifiApp.getApplication(), R.color.A01);
        warningConfig.positiveBtnRadius = ResourceUtils.getDimensionPixelSize(
                WifiApp.getApplication(), R.dimen.dimen_20);
        args.warningConfig = warningConfig;

        // Every override first informs the caller's callback, if any, and then does its own work.
        PermissionRequester.request(activity, args, new OnPrivacyCallback() {
            @Override
            public void onAgreeClick() {
                if (callback != null) {
                    callback.onAgreeClick();
                }
            }

            @Override
            public void onDisagreeClick() {
                if (callback != null) {
                    callback.onDisagreeClick();
                }
                // The activity may already be finishing or destroyed by the time the user
                // declines.
                if (ActivityUtils.isActivityAlive(activity)) {
                    activity.finish();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                if (callback != null) {
                    callback.onPrivacyPolicyClick();
                }
                // A tap that isRapidClick(200L) reports as rapid does not open a second page, but
                // the caller's callback has already been notified.
                if (!ActivityUtils.isRapidClick(200L)) {
                    WebViewActivity.startPrivacyPage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_USER_PER);
                }
            }

            @Override
            public void onUserProtocolClick() {
                if (callback != null) {
                    callback.onUserProtocolClick();
                }
                if (!ActivityUtils.isRapidClick(200L)) {
                    WebViewActivity.startLicencePage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_USER_PER);
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (callback != null) {
                    callback.onPrivacyAndProtocolAgreed();
                }
                // Reads the counter (default 0) and increments it only while it is below
                // MAX_ALERT_COUNT.
                int count = PreferenceUtils.getInt(
                        WifiApp.getApplication(), "privacy_dialog_alert", 0);
                if (count < MAX_ALERT_COUNT) {
                    PreferenceUtils.putInt(
                            WifiApp.getApplication(), "privacy_dialog_alert", count + 1);
                }
                // The flag is saved before AppLauncher.initAll runs, so isPrivacyAccepted
                // already returns true there. Later calls to buildPrivacyArgs set needPrivacy to
                // false.
                PreferenceUtils.putBoolean(
                        Browser.getApplication(), "privacy_and_protocol_agreed", true);
                AppLauncher.initAll(Browser.getApplication());
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Reads the key that onPrivacyAndProtocolAgreed writes; false until the user has agreed once.
     */
    public static boolean isPrivacyAccepted(Context context) {
        return PreferenceUtils.getBoolean(context, "privacy_and_protocol_agreed", false);
    }
}
