/*
 * Runs one runtime permission round through PermissionActivity and up to two custom dialogs.
 * request answers at once when everything is granted. Otherwise the host asks the system for the
 * still-denied entries, and dispatchResult re-reads the grant state on the main thread. Confirming
 * a warned entry's settings dialog sets toSettings and executes again, so the host opens the app's
 * settings page. Every path ends in notifyResult, which computes granted and denied from the live
 * state.
 */
package com.galdetix.epermission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.base.PermissionRequest;
import com.galdetix.epermission.log.Logger;
import com.galdetix.epermission.log.MainThreadRunner;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.model.PermissionResult;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission request: the system dialog for the entries not yet granted; for a denied
 * entry with isShowRuntimeWarningDialog, its warning dialog, then its go-to-settings dialog and
 * the app's settings page; finally the callback gets the granted and denied entries.
 */
class RuntimePermissionRequest extends PermissionRequest {
    private final FragmentActivity activity;
    private final IPermissionCallback callback;
    private final List<PermissionResult> results = new ArrayList<>();
    /**
     * Set once the user confirms the settings dialog. From then on the host opens the settings
     * page, and no further warning dialog is offered.
     */
    private boolean toSettings;

    RuntimePermissionRequest(FragmentActivity activity, IPermissionCallback callback, PermissionResult... results) {
        super(activity.getApplicationContext());
        this.activity = activity;
        this.callback = callback;
        // A null array and null entries are dropped, so stored entries need no null checks.
        if (results != null) {
            for (PermissionResult result : results) {
                if (result != null) {
                    this.results.add(result);
                }
            }
        }
    }

    @Override
    public void request() {
        // When nothing is denied, the callback fires at once without starting the host activity.
        if (denied().isEmpty()) {
            notifyResult();
        } else {
            execute();
        }
    }

    @Override
    public void requestPermission(Activity host) {
        if (toSettings) {
            host.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", host.getPackageName(), null)), 1);
            return;
        }
        List<String> names = new ArrayList<>();
        // Whole groups are requested. If LOCATION has fine granted and coarse denied, both names
        // go to the system dialog, because namesOf returns the full group.
        for (PermissionResult result : denied()) {
            Collections.addAll(names, namesOf(result));
        }
        ActivityCompat.requestPermissions(host, names.toArray(new String[0]), 1);
    }

    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        // grantResults is ignored and the state is re-read through checkSelfPermission. This also
        // covers the return from the settings page, where both arrays are null. The runnable runs
        // on the main thread, which showing dialogs requires.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                PermissionResult warned = null;
                for (PermissionResult result : denied()) {
                    // shouldShowRequestPermissionRationale is false after a permanent denial,
                    // making isForeverReject true. Only the first name of a group is tested.
                    result.isForeverReject = !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, namesOf(result)[0]);
                    // Only the first denied entry that wants a warning and has a warning dialog is
                    // shown this round; other denied entries are just reported.
                    if (warned == null && !toSettings && result.isShowRuntimeWarningDialog
                            && result.warningUiConfig != null && result.warningUiConfig.dialog != null) {
                        warned = result;
                    }
                }
                if (warned == null) {
                    notifyResult();
                } else {
                    showWarningDialog(warned);
                }
            }
        });
    }

    @Override
    public void notifyDenied() {
        notifyResult();
    }

    private void showWarningDialog(final PermissionResult result) {
        // The flag stays on the entry and reaches the callback inside the result arrays.
        result.runtimeWarningDialogHadShow = true;
        final AbstractPmsDialog dialog = result.warningUiConfig.dialog;
        dialog.setOnConfirmClickListener(new DialogClicks(null) {
            @Override
            public void onPositiveClick(View view) {
                dialog.dismiss();
                showSettingDialog(result);
            }
        });
        show(dialog, "pms_runtime_warning");
    }

    private void showSettingDialog(PermissionResult result) {
        // Without a settings dialog, the flow ends right after the warning with the current
        // result.
        if (result.settingUiConfig == null || result.settingUiConfig.dialog == null) {
            notifyResult();
            return;
        }
        final AbstractPmsDialog dialog = result.settingUiConfig.dialog;
        dialog.setOnConfirmClickListener(new DialogClicks(null) {
            @Override
            public void onPositiveClick(View view) {
                dialog.dismiss();
                // Starts a second host activity; its onActivityResult dispatches back here with
                // null arrays.
                toSettings = true;
                execute();
            }

            @Override
            public void onNegativeClick(View view) {
                notifyResult();
            }
        });
        show(dialog, "pms_setting");
    }

    private void show(AbstractPmsDialog dialog, String tag) {
        try {
            dialog.show(activity.getSupportFragmentManager(), tag);
        } catch (Exception e) {
            Logger.log("show " + tag + " failed: " + e);
            // A dialog that cannot be shown ends the request with the current result, so the
            // callback is not left waiting.
            notifyResult();
        }
    }

    private void notifyResult() {
        List<PermissionResult> denied = denied();
        List<PermissionResult> granted = new ArrayList<>(results);
        // granted is every stored entry minus the denied ones. The last argument is true only when
        // no entry is denied.
        granted.removeAll(denied);
        callback.onRequestPermissionResult(granted.toArray(new PermissionResult[0]),
                denied.toArray(new PermissionResult[0]), denied.isEmpty());
    }

    private List<PermissionResult> denied() {
        List<PermissionResult> denied = new ArrayList<>();
        for (PermissionResult result : results) {
            // An entry counts as denied as soon as one of its names is not granted; the break
            // keeps it from being added twice.
            for (String name : namesOf(result)) {
                if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(result);
                    break;
                }
            }
        }
        return denied;
    }

    private static String[] namesOf(PermissionResult result) {
        // pmsGroup takes precedence over pmsValue; with no group, the single value becomes a
        // one-element array.
        return result.pmsGroup != null ? result.pmsGroup : new String[]{result.pmsValue};
    }
}
