/*
 * Drives CommonPermissionSdkHelper through each path of a runtime request. A granted permission
 * succeeds at once. Otherwise a PermissionActivity is started for the system dialog; on denial a
 * warning dialog is shown, then a settings dialog, and from there either a cancel that reports
 * failure or a trip to the app settings page. The helpers below stand in for the system: they
 * start the host activity, answer its request, and find dialog fragments by tag after idling the
 * main looper.
 */
package com.veltetor.compats.epermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.base.PermissionActivity;
import com.stockbrowser.compats.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionTest {
    private Application app;
    private FragmentActivity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Records each outcome in order, so a test can check that exactly one callback fired.
     */
    private final CommonPermissionSdkHelper.PermissionCallback callback = new CommonPermissionSdkHelper.PermissionCallback() {
        public void onPermissionSuccess() { events.add("success"); }
        public void onPermissionFail() { events.add("fail"); }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The SDK's host activity, started for the system dialog or the settings page. */
    private Activity host() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, intent).create().get();
    }

    private void answer(Activity host, String permission, int result) {
        // Delivers a one-permission result with request code 1 and idles the looper so the
        // helper's follow-up runs.
        host.onRequestPermissionsResult(1, new String[]{permission}, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null once the fragment with that tag has been removed.
        return dialog == null ? null : dialog.getView();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionGoesStraightToSuccess() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CommonPermissionSdkHelper.requestCameraPermission(activity, callback);

        assertEquals(List.of("success"), events);
        // With the permission already granted, no host activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void systemDialogGrantReportsSuccess() {
        // The request asks for fine location, and the host finishes once the granted result
        // arrives.
        CommonPermissionSdkHelper.requestLocationPermission(activity, false, callback);
        Activity host = host();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);

        // The shadow grant comes before the answer, so a recheck of the real permission state also
        // sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer(host, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

        assertEquals(List.of("success"), events);
        assertTrue(host.isFinishing());
    }

    @Test
    public void denialShowsWarningThenSettingDialogAndCancelFails() {
        CommonPermissionSdkHelper.requestImageSelectPermission(activity, callback);
        answer(host(), Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);

        View warning = dialog("pms_runtime_warning");
        assertEquals("存储权限使用说明", ((TextView) warning.findViewById(R.id.pms_title_tv)).getText().toString());
        assertEquals("存储权限使用说明：用于选择图片上传反馈",
                ((TextView) warning.findViewById(R.id.pms_warning_content_tv)).getText().toString());
        // The warning dialog's positive button leads to the settings dialog and removes the
        // warning.
        click(warning.findViewById(R.id.pms_runtime_warning_positive_btn));

        View setting = dialog("pms_setting");
        assertNull(dialog("pms_runtime_warning"));
        assertEquals("请在设置中允许WiFi使用存储权限",
                ((TextView) setting.findViewById(R.id.pms_forever_reject_content_tv)).getText().toString());
        // The settings dialog's negative button reports failure and removes that dialog.
        click(setting.findViewById(R.id.pms_negative_btn));

        assertEquals(List.of("fail"), events);
        assertNull(dialog("pms_setting"));
    }

    @Test
    public void grantOnSettingsPageReportsSuccess() {
        CommonPermissionSdkHelper.requestLocationPermission(activity, true, callback);
        answer(host(), Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);
        click(dialog("pms_runtime_warning").findViewById(R.id.pms_runtime_warning_positive_btn));
        click(dialog("pms_setting").findViewById(R.id.pms_positive_btn));

        // The positive button in the settings dialog starts another host activity, and that host
        // opens the app details settings page for a result.
        Activity host = host();
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result code is CANCELED, yet success is reported because the permission was granted
        // before the result arrived.
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success"), events);
    }

    @Test
    public void checkSplitsDeniedFromAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final List<String> denied = new ArrayList<>();
        // Storage permissions hold read and write. With only read granted, noPermission gets write
        // as denied and read as allowed, and hasPermission is never called.
        CommonPermissionSdkHelper.checkPermissions(CommonPermissionSdkHelper.storagePermissions,
                new CommonPermissionSdkHelper.PermissionResultCallback() {
                    public void hasPermission() { denied.add("none"); }
                    public void noPermission(List<String> deniedList, List<String> allowList) {
                        denied.addAll(deniedList);
                        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE), allowList);
                    }
                });

        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), denied);
    }
}
