package com.veltetor.compats.epermission;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.AppInfoUtils;
import com.veltetor.base.util.Logger;
import com.veltetor.base.util.ResourceUtils;
import com.veltetor.compats.CompatBrowser;
import com.galdetix.epermission.PermissionGroups;
import com.galdetix.epermission.PermissionRequester;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.model.PermissionResult;
import com.galdetix.permissionsdk.ui.config.DefaultUiConfig;
import com.stockbrowser.compats.R;

import java.util.Arrays;
import java.util.List;

public class CommonPermissionSdkHelper {
    /**
     * Public and mutable, and every storage config points at this one array. Changing an element
     * changes all of them.
     */
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Built during class init. Neither builder reads resources here, because storage is built with
     * showWarning false. The same array and objects are reused by every requestPermissions call.
     */
    private static PermissionResult[] permissionConfigs = new PermissionResult[]{
            //存储权限
            buildStorageConfig(false, null),
            //读取手机识别码
            buildPhoneStateConfig()};

    /**
     * Texts for storage prompts. title and warningContent go to the warning dialog;
     * settingSubTitle and permissionTitle go to the setting page.
     */
    public static class PermissionTexts {
        public String title;
        public String warningContent;
        public String settingSubTitle;
        public String permissionTitle;
    }

    /**
     * deniedList is non-null and non-empty whenever noPermission runs. allowList may be null.
     */
    public interface PermissionResultCallback {
        void hasPermission();

        void noPermission(List<String> deniedList, List<String> allowList);
    }

    /**
     * Must run before any request. The debug and log flags are set before init.
     */
    public static void initPermissionSdk(Application application) {
        Logger.d("initBrowser", "init EPermission");
        PermissionRequester.setDebugMode(false);
        PermissionRequester.setShowLog(false);
        PermissionRequester.init(application);
    }

    /**
     * Any failure is reported through callback; it is not called at all if the activity is not
     * alive.
     */
    public static void requestLocationPermission(final FragmentActivity activity, boolean showWarning, final PermissionCallback callback) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        requestPermissionsInternal(activity, callback, PermissionGroups.Group.LOCATION, buildLocationConfig(showWarning));
    }

    /**
     * Requests storage and phone state together with the shared configs. Any denial ends with
     * onPermissionFail. Only a full grant goes on to the phone-state step. Unlike the other entry
     * points, this one does not check the activity first.
     */
    public static void requestPermissions(final FragmentActivity activity, final PermissionCallback callback, final boolean showWarning) {
        PermissionRequester.requestPermissions(activity, new IPermissionCallback() {
            @Override
            public void onRequestPermissionResult(PermissionResult[] successPermissionResults, PermissionResult[] failPermissionResults, boolean allAllowed) {
                if (!allAllowed) {
                    if (callback != null) {
                        if (!allAllowed) {
                            callback.onPermissionFail();
                        } else {
                            callback.onPermissionSuccess();
                        }
                    }
                    return;
                }
                //全部授予后再按需申请手机状态权限
                requestPhoneState(activity, callback, showWarning);
            }
        }, permissionConfigs);
    }

    /**
     * With showWarning, phone state is checked again and requested only if still denied. Without
     * it, success is reported at once, since the combined request has already granted it.
     */
    private static void requestPhoneState(final FragmentActivity activity, final PermissionCallback callback, final boolean showWarning) {
        if (showWarning) {
            requestPermissionsInternal(activity, callback, new String[]{Manifest.permission.READ_PHONE_STATE}, buildPhoneStateConfig());
        } else {
            if (callback != null) {
                callback.onPermissionSuccess();
            }
        }
    }

    /**
     * The camera warning UI is always on.
     */
    public static void requestCameraPermission(final FragmentActivity activity, final PermissionCallback callback) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        requestPermissionsInternal(activity, callback, PermissionGroups.Group.CAMERA, buildCameraConfig(true));
    }

    /**
     * Requests only RECORD_AUDIO, not a permission group.
     */
    public static void requestAudioPermission(final FragmentActivity activity, final PermissionCallback callback) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        requestPermissionsInternal(activity, callback, new String[]{Manifest.permission.RECORD_AUDIO}, buildAudioConfig(true));
    }

    /**
     * Checks first and opens the request only if something is denied. The check uses the
     * permissions array, but the request uses config, so both must name the same permissions. If
     * the activity is gone or permissions is null, the callback is never invoked.
     */
    public static void requestPermissionsInternal(final FragmentActivity activity, final PermissionCallback callback, String[] permissions, final PermissionResult config) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        checkPermissions(permissions, new PermissionResultCallback() {
            @Override
            public void hasPermission() {
                if (callback != null) {
                    callback.onPermissionSuccess();
                }
            }

            @Override
            public void noPermission(List<String> deniedList, List<String> allowList) {
                PermissionRequester.requestPermission(activity, new IPermissionCallback() {
                    @Override
                    public void onRequestPermissionResult(PermissionResult[] successPermissionResults, PermissionResult[] failPermissionResults, boolean allAllowed) {
                        // Success is decided only by the fail array being null or empty;
                        // allAllowed is not read here.
                        if (callback != null) {
                            if (failPermissionResults != null && failPermissionResults.length > 0) {
                                callback.onPermissionFail();
                            } else {
                                callback.onPermissionSuccess();
                            }
                        }
                    }
                }, config);
            }
        });
    }

    /**
     * Mutates the given result and links a new dialog and the config to each other. Without a
     * warningUiConfig, the dialog is created but left unused.
     */
    private static PermissionResult withWarningDialog(PermissionResult permissionResult) {
        if (permissionResult == null) {
            return null;
        }
        BrowserPmsWarningDialog browserPmsWarningDialog = new BrowserPmsWarningDialog();
        if (permissionResult.warningUiConfig != null) {
            permissionResult.warningUiConfig.dialog = browserPmsWarningDialog;
            browserPmsWarningDialog.setUiConfig(permissionResult.warningUiConfig);
        }

        return permissionResult;
    }

    /**
     * Same pattern as the warning dialog, for the go-to-settings page.
     */
    private static PermissionResult withSettingDialog(PermissionResult permissionResult) {
        if (permissionResult == null) {
            return null;
        }
        BrowserPmsSettingDialog browserPmsSettingDialog = new BrowserPmsSettingDialog();
        if (permissionResult.settingUiConfig != null) {
            permissionResult.settingUiConfig.dialog = browserPmsSettingDialog;
            browserPmsSettingDialog.setUiConfig(permissionResult.settingUiConfig);
        }

        return permissionResult;
    }

    /**
     * Save, photos, image-select and share differ only in their string ids. All four show the
     * custom warning and setting dialogs.
     */
    public static void requestSavePermission(final FragmentActivity activity, final PermissionCallback callback) {
        PermissionTexts permissionTexts = new PermissionTexts();
        //设置标题
        permissionTexts.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.browser_pms_warning_title);
        //设置warning内容
        permissionTexts.warningContent = buildWarningMessage(R.string.browser_pms_warning_title, R.string.permission_save_strogeconfig_warningcontent);
        //再次设置page标题
        permissionTexts.settingSubTitle = buildSettingSubTitle(R.string.browser_pms_warning_title, R.string.permission_save_strogeconfig_settingsubTitle);
        //设置权限列表标题
        permissionTexts.permissionTitle = buildGoSettingMessage(R.string.permission_stroge_permissiontitle);
        requestWithConfig(activity, callback, true, buildStorageConfig(true, permissionTexts));
    }

    public static void requestPhotosPermission(final FragmentActivity activity, final PermissionCallback callback) {
        PermissionTexts permissionTexts = new PermissionTexts();
        //设置标题
        permissionTexts.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.browser_pms_warning_title);
        //设置warning内容
        permissionTexts.warningContent = buildWarningMessage(R.string.browser_pms_warning_title, R.string.permission_photos_warningcontent);
        //再次设置page标题
        permissionTexts.settingSubTitle = buildSettingSubTitle(R.string.browser_pms_warning_title, R.string.permission_photos_settingsubTitle);
        //设置权限列表标题
        permissionTexts.permissionTitle = buildGoSettingMessage(R.string.permission_stroge_permissiontitle);
        requestWithConfig(activity, callback, true, buildStorageConfig(true, permissionTexts));
    }

    public static void requestImageSelectPermission(final FragmentActivity activity, final PermissionCallback callback) {
        PermissionTexts permissionTexts = new PermissionTexts();
        //设置标题
        permissionTexts.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.browser_pms_warning_title);
        //设置warning内容
        permissionTexts.warningContent = buildWarningMessage(R.string.browser_pms_warning_title, R.string.permission_imgselect_warningcontent);
        //再次设置page标题
        permissionTexts.settingSubTitle = buildSettingSubTitle(R.string.browser_pms_warning_title, R.string.permission_imgselect_settingsubTitle);
        //设置权限列表标题
        permissionTexts.permissionTitle = buildGoSettingMessage(R.string.permission_stroge_permissiontitle);
        requestWithConfig(activity, callback, true, buildStorageConfig(true, permissionTexts));
    }

    public static void requestSharePermission(final FragmentActivity activity, final PermissionCallback callback) {
        PermissionTexts permissionTexts = new PermissionTexts();
        //设置标题
        permissionTexts.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.browser_pms_warning_title);
        //设置warning内容
        permissionTexts.warningContent = buildWarningMessage(R.string.browser_pms_warning_title, R.string.permission_share_strogeconfig_warningcontent);
        //再次设置page标题
        permissionTexts.settingSubTitle = buildSettingSubTitle(R.string.browser_pms_warning_title, R.string.permission_share_strogeconfig_settingsubTitle);
        //设置权限列表标题
        permissionTexts.permissionTitle = buildGoSettingMessage(R.string.permission_stroge_permissiontitle);
        requestWithConfig(activity, callback, true, buildStorageConfig(true, permissionTexts));
    }

    /**
     * An appName id of 0 or less returns an empty string. An action id of 0 or less still formats,
     * with an empty action part. For example, ids (A, 0) give format(common, name(A), "").
     */
    public static String buildWarningMessage(int appNameStringId, int actionString) {
        if (appNameStringId <= 0) {
            return "";
        }

        String message = "";
        if (actionString > 0) {
            message = CompatBrowser.getApplication().getResources().getString(actionString);
        }

        String appName = CompatBrowser.getApplication().getResources().getString(appNameStringId);
        String fullMessage = CompatBrowser.getApplication().getResources().getString(R.string.permission_common_strogeconfig_warningcontent, appName, message);
        return fullMessage;
    }

    /**
     * The app name comes from AppInfoUtils, not from a string resource. The result is
     * format(go_settingcontent, appLabel, action).
     */
    public static String buildGoSettingMessage(int actionString) {
        if (actionString <= 0) {
            return "";
        }

        String appName = AppInfoUtils.getAppName(CompatBrowser.getApplication());
        String message = CompatBrowser.getApplication().getResources().getString(actionString);
        String fullMessage = CompatBrowser.getApplication().getResources().getString(R.string.permission_common_go_settingcontent, appName, message);
        return fullMessage;
    }

    /**
     * Both ids must be positive, or the result is an empty string. The format gets three
     * arguments: the app label, the string for appNameStringId, then the action text.
     */
    public static String buildSettingSubTitle(int appNameStringId, int actionString) {
        if (appNameStringId <= 0 || actionString <= 0) {
            return "";
        }

        String appName = AppInfoUtils.getAppName(CompatBrowser.getApplication());
        String appNameMessage = CompatBrowser.getApplication().getResources().getString(appNameStringId);
        String message = CompatBrowser.getApplication().getResources().getString(actionString);

        String fullMessage = CompatBrowser.getApplication().getResources().getString(R.string.permission_common_strogeconfig_settingsubTitle, appName, appNameMessage, message);
        return fullMessage;
    }

    /**
     * Always requests the STORAGE group, whatever permissions the config holds. With showWarning
     * false, the UI configs keep no custom dialog objects. Download and play-video rely on this,
     * though their configs still carry showWarning true and texts.
     */
    public static void requestWithConfig(final FragmentActivity activity, final PermissionCallback callback, boolean showWarning, PermissionResult permissionResult) {
        if (permissionResult == null) {
            return;
        }

        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        // Warning first, then setting; both mutate and return the same object. A null config was
        // already rejected above.
        if (showWarning) {
            permissionResult = withWarningDialog(permissionResult);
            permissionResult = withSettingDialog(permissionResult);
        }

        requestPermissionsInternal(activity, callback, PermissionGroups.Group.STORAGE, permissionResult);
    }

    /**
     * Passes showWarning false to requestWithConfig, so the custom dialogs are not attached even
     * though texts are built.
     */
    public static void requestDownloadPermission(FragmentActivity activity, PermissionCallback callback) {
        PermissionTexts permissionTexts = new PermissionTexts();
        //设置标题
        permissionTexts.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.browser_pms_warning_title);
        //设置warning内容
        permissionTexts.warningContent = buildWarningMessage(R.string.browser_pms_warning_title, R.string.permission_download_strogeconfig_warningcontent);
        //再次设置page标题
        permissionTexts.settingSubTitle = buildSettingSubTitle(R.string.browser_pms_warning_title, R.string.permission_download_strogeconfig_settingsubTitle);
        //设置权限列表标题
        permissionTexts.permissionTitle = buildGoSettingMessage(R.string.permission_stroge_permissiontitle);
        requestWithConfig(activity, callback, false, buildStorageConfig(true, permissionTexts));
    }

    public static void requestPlayVideoPermission(FragmentActivity activity, PermissionCallback callback) {
        PermissionTexts permissionTexts = new PermissionTexts();
        //设置标题
        permissionTexts.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.browser_pms_warning_title);
        //设置warning内容
        permissionTexts.warningContent = buildWarningMessage(R.string.browser_pms_warning_title, R.string.permission_playvideo_strogeconfig_warningcontent);
        //再次设置page标题
        permissionTexts.settingSubTitle = buildSettingSubTitle(R.string.browser_pms_warning_title, R.string.permission_playvideo_strogeconfig_settingsubTitle);
        //设置权限列表标题
        permissionTexts.permissionTitle = buildGoSettingMessage(R.string.permission_stroge_permissiontitle);
        requestWithConfig(activity, callback, false, buildStorageConfig(true, permissionTexts));
    }

    /**
     * Sets the group field pmsGroup to the shared storagePermissions array. The other builders
     * set the single permission field pmsValue. UI configs are built only when showWarning is set
     * and texts are given; otherwise the library defaults apply.
     */
    public static PermissionResult buildStorageConfig(boolean showWarning, PermissionTexts permissionTexts) {
        PermissionResult permissionResult = new PermissionResult();
        permissionResult.pmsGroup = storagePermissions;
        permissionResult.showRationale = false;
        permissionResult.isShowRuntimeWarningDialog = showWarning;

        if (showWarning && permissionTexts != null) {
            DefaultUiConfig warningUiConfig = new DefaultUiConfig();
            warningUiConfig.positiveBackground = ResourceUtils.getDrawable(CompatBrowser.getApplication(), R.drawable.browser_pms_bg_stroage);
            warningUiConfig.subtitle = permissionTexts.warningContent;
            warningUiConfig.title = permissionTexts.title;
            warningUiConfig.positiveBtnBgColor = ResourceUtils.getColor(CompatBrowser.getApplication(), R.color.A01);
            permissionResult.warningUiConfig = warningUiConfig;
            DefaultUiConfig settingUiConfig = new DefaultUiConfig();
            settingUiConfig.positiveBackground = ResourceUtils.getDrawable(CompatBrowser.getApplication(), R.drawable.browser_pms_bg_stroage);
            // On the setting page, subtitle takes permissionTitle and title2 takes
            // settingSubTitle. This crosses over from the warning layout above.
            settingUiConfig.subtitle = permissionTexts.permissionTitle;
            settingUiConfig.title2 = permissionTexts.settingSubTitle;
            settingUiConfig.positiveBtnBgColor = ResourceUtils.getColor(CompatBrowser.getApplication(), R.color.A01);
            permissionResult.settingUiConfig = settingUiConfig;
        }
        return permissionResult;
    }

    /**
     * Only the permission and showRationale are set. There is no showWarning and no UI config, so
     * any prompt uses library defaults.
     */
    public static PermissionResult buildPhoneStateConfig() {
        PermissionResult permissionResult = new PermissionResult();
        permissionResult.pmsValue = Manifest.permission.READ_PHONE_STATE;
        permissionResult.showRationale = false;

        return permissionResult;
    }

    /**
     * The setting config sets no positiveBackground.
     */
    public static PermissionResult buildLocationConfig(boolean showWarning) {
        PermissionResult permissionResult = new PermissionResult();
        permissionResult.pmsValue = Manifest.permission.ACCESS_FINE_LOCATION;
        permissionResult.showRationale = false;
        permissionResult.isShowRuntimeWarningDialog = showWarning;
        if (showWarning) {
            DefaultUiConfig warningUiConfig = new DefaultUiConfig();
            warningUiConfig.positiveBackground = ResourceUtils.getDrawable(CompatBrowser.getApplication(), R.drawable.pms_bg_location);
            warningUiConfig.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_locationconfig_warningtitle);
            warningUiConfig.subtitle = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_locationconfig_warningcontent);
            warningUiConfig.positiveBtnBgColor = ResourceUtils.getColor(CompatBrowser.getApplication(), R.color.A01);
            permissionResult.warningUiConfig = warningUiConfig;
            DefaultUiConfig settingUiConfig = new DefaultUiConfig();
            settingUiConfig.subtitle = buildGoSettingMessage(R.string.permission_location_permissiontitle);
            settingUiConfig.title2 = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_locationconfig_settingsubTitle);
            settingUiConfig.positiveBtnBgColor = ResourceUtils.getColor(CompatBrowser.getApplication(), R.color.A01);
            permissionResult.settingUiConfig = settingUiConfig;
        }
        return permissionResult;
    }

    /**
     * Same shape as the location config, with camera resources.
     */
    public static PermissionResult buildCameraConfig(boolean showWarning) {
        PermissionResult permissionResult = new PermissionResult();
        permissionResult.pmsValue = Manifest.permission.CAMERA;
        permissionResult.showRationale = false;
        permissionResult.isShowRuntimeWarningDialog = showWarning;
        if (showWarning) {
            DefaultUiConfig warningUiConfig = new DefaultUiConfig();
            warningUiConfig.positiveBackground = ResourceUtils.getDrawable(CompatBrowser.getApplication(), R.drawable.pms_bg_camera);
            warningUiConfig.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_cameraconfig_warningtitle);
            warningUiConfig.subtitle = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_cameraconfig_warningcontent);
            warningUiConfig.positiveBtnBgColor = ResourceUtils.getColor(CompatBrowser.getApplication(), R.color.A01);
            permissionResult.warningUiConfig = warningUiConfig;
            DefaultUiConfig settingUiConfig = new DefaultUiConfig();
            settingUiConfig.subtitle = buildGoSettingMessage(R.string.permission_camera_permissiontitle);
            settingUiConfig.title2 = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_cameraconfig_settingsubTitle);
            settingUiConfig.positiveBtnBgColor = ResourceUtils.getColor(CompatBrowser.getApplication(), R.color.A01);
            permissionResult.settingUiConfig = settingUiConfig;
        }
        return permissionResult;
    }

    /**
     * Same shape as the location config, with audio resources.
     */
    public static PermissionResult buildAudioConfig(boolean showWarning) {
        PermissionResult permissionResult = new PermissionResult();
        permissionResult.pmsValue = Manifest.permission.RECORD_AUDIO;
        permissionResult.showRationale = false;
        permissionResult.isShowRuntimeWarningDialog = showWarning;
        if (showWarning) {
            DefaultUiConfig warningUiConfig = new DefaultUiConfig();
            warningUiConfig.positiveBackground = ResourceUtils.getDrawable(CompatBrowser.getApplication(), R.drawable.pms_bg_audio);
            warningUiConfig.title = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_audioconfig_warningtitle);
            warningUiConfig.subtitle = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_audioconfig_warningcontent);
            warningUiConfig.positiveBtnBgColor = ResourceUtils.getColor(CompatBrowser.getApplication(), R.color.A01);
            permissionResult.warningUiConfig = warningUiConfig;
            DefaultUiConfig settingUiConfig = new DefaultUiConfig();
            settingUiConfig.subtitle = buildGoSettingMessage(R.string.permission_audio_permissiontitle);
            settingUiConfig.title2 = ResourceUtils.getString(CompatBrowser.getApplication(), R.string.permission_audioconfig_settingsubTitle);
            settingUiConfig.positiveBtnBgColor = ResourceUtils.getColor(CompatBrowser.getApplication(), R.color.A01);
            permissionResult.settingUiConfig = settingUiConfig;
        }
        return permissionResult;
    }

    /**
     * Returns without calling back when permissions or callback is null, so the caller waits
     * forever. A null or empty denied array counts as all granted.
     */
    public static void checkPermissions(String[] permissions, final PermissionResultCallback callback) {
        if (permissions == null || callback == null) {
            return;
        }

        PermissionRequester.checkPermissions(CompatBrowser.getApplication(), new IPermissionCheckCallback() {
            @Override
            public void onCheckResult(String[] allowedPermissions, String[] deniedPermissions) {
                boolean denied = deniedPermissions != null && deniedPermissions.length > 0;
                // Arrays.asList gives fixed-size views backed by the library's arrays, so callers
                // must not add or remove. The allowed list may be null.
                List<String> deniedPermissionList = denied ? Arrays.asList(deniedPermissions) : null;
                List<String> allowedPermissionList = allowedPermissions == null ? null : Arrays.asList(allowedPermissions);

                if (denied) {
                    callback.noPermission(deniedPermissionList, allowedPermissionList);
                } else {
                    callback.hasPermission();
                }
            }
        }, permissions);
    }

    /**
     * Neither method is called when the activity is no longer alive, or when the permissions array
     * is null.
     */
    public interface PermissionCallback {
        void onPermissionSuccess();
        void onPermissionFail();
    }
}
