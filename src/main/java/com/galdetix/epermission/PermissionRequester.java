/*
 * Static facade over the permission SDK. It checks permissions synchronously and hands runtime
 * requests to RuntimePermissionRequest. It also runs the privacy consent flow as a chain of dialog
 * fragments, whose buttons are handled by anonymous DialogClicks subclasses. The OnPrivacyCallback
 * passed to request receives every outcome, including onError when a dialog cannot be shown. init
 * only logs, and the two setters only configure Logger.
 */
package com.galdetix.epermission;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.log.Logger;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.model.DialogArgs;
import com.galdetix.permissionsdk.model.PermissionResult;
import com.galdetix.permissionsdk.ui.config.DialogConfig;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyWarningDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the permission SDK: the privacy consent flow, runtime permission requests and checks.
 */
public class PermissionRequester {

    public static void init(Application application) {
        Logger.log("init " + application.getPackageName());
    }

    public static void setDebugMode(boolean debug) {
        Logger.setDebug(debug);
    }

    public static void setShowLog(boolean showLog) {
        Logger.setShowLog(showLog);
    }

    /**
     * Requests what is not granted yet; see RuntimePermissionRequest for the dialogs on denial.
     */
    public static void requestPermission(FragmentActivity activity, IPermissionCallback callback,
                                         PermissionResult... results) {
        new RuntimePermissionRequest(activity, callback, results).request();
    }

    /**
     * Same as requestPermission, taking the same arguments.
     */
    public static void requestPermissions(FragmentActivity activity, IPermissionCallback callback,
                                          PermissionResult... results) {
        requestPermission(activity, callback, results);
    }

    public static void checkPermissions(Context context, IPermissionCheckCallback callback,
                                        String... permissions) {
        // Each permission is checked on its own and lands in exactly one list, in input order. For
        // example, CAMERA granted plus an ungranted location permission gives allowed [CAMERA] and
        // denied [that location permission]. Duplicates are kept, and no input gives two empty
        // arrays.
        List<String> allowed = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            (granted ? allowed : denied).add(permission);
        }
        callback.onCheckResult(allowed.toArray(new String[0]), denied.toArray(new String[0]));
    }

    /**
     * Privacy consent: without needPrivacy, agreed at once. Otherwise the privacy dialog
     * (privacyConfig.dialog, or PmsPrivacyDialog); agree ends the flow, reject shows the warning
     * dialog (warningConfig.dialog, or PmsPrivacyWarningDialog), where agree ends the flow and a
     * second reject reports onDisagreeClick.
     */
    public static void request(final FragmentActivity activity, final DialogArgs args,
                               final OnPrivacyCallback callback) {
        // Without needPrivacy the caller gets only onPrivacyAndProtocolAgreed, never onAgreeClick,
        // and no dialog appears.
        if (!args.needPrivacy) {
            callback.onPrivacyAndProtocolAgreed();
            return;
        }
        final AbstractPmsDialog dialog;
        // A dialog supplied in privacyConfig takes precedence; otherwise the default
        // PmsPrivacyDialog is built and given the whole args.
        if (args.privacyConfig != null && args.privacyConfig.dialog != null) {
            dialog = args.privacyConfig.dialog;
        } else {
            PmsPrivacyDialog privacyDialog = new PmsPrivacyDialog();
            privacyDialog.setDialogArgs(args);
            dialog = privacyDialog;
        }
        // The listener is stored on the dialog instance, so a supplied dialog reused across calls
        // carries the listener of the latest call.
        dialog.mInnerConfirmClickListener = new DialogClicks(callback) {
            @Override
            public void onPositiveClick(View view) {
                dialog.dismiss();
                agreed(callback);
            }

            @Override
            public void onNegativeClick(View view) {
                // Declining opens the warning dialog with warningConfig, which may be null;
                // showWarning then falls back to PmsPrivacyWarningDialog with that null config.
                showWarning(activity, args.warningConfig, callback);
            }
        };
        show(activity, dialog, PmsPrivacyDialog.TAG, callback);
    }

    private static void showWarning(FragmentActivity activity, DialogConfig config,
                                    final OnPrivacyCallback callback) {
        final AbstractPmsDialog dialog;
        if (config != null && config.dialog != null) {
            dialog = config.dialog;
        } else {
            PmsPrivacyWarningDialog warningDialog = new PmsPrivacyWarningDialog();
            warningDialog.setDialogConfig(config);
            dialog = warningDialog;
        }
        dialog.mInnerConfirmClickListener = new DialogClicks(callback) {
            @Override
            public void onPositiveClick(View view) {
                dialog.dismiss();
                agreed(callback);
            }

            @Override
            public void onNegativeClick(View view) {
                // A second decline reports onDisagreeClick, and nothing else happens here.
                callback.onDisagreeClick();
            }
        };
        show(activity, dialog, PmsPrivacyWarningDialog.TAG, callback);
    }

    /**
     * Both agree buttons dismiss their dialog first, then report onAgreeClick followed by
     * onPrivacyAndProtocolAgreed.
     */
    private static void agreed(OnPrivacyCallback callback) {
        callback.onAgreeClick();
        callback.onPrivacyAndProtocolAgreed();
    }

    private static void show(FragmentActivity activity, AbstractPmsDialog dialog, String tag,
                             OnPrivacyCallback callback) {
        // show can throw, for example when the activity's state is already saved. The failure is
        // logged and the flow ends with onError instead of crashing.
        try {
            dialog.show(activity.getSupportFragmentManager(), tag);
        } catch (Exception e) {
            Logger.log("show " + tag + " failed: " + e);
            callback.onError();
        }
    }
}
