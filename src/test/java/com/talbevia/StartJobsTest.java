/*
 * Robolectric tests of the start sequence: StartActivity shows a privacy dialog when consent is
 * missing, the full set-up runs once consent exists, the permission SDK's PermissionActivity asks
 * twice, and the gate then starts MainActivity and finishes. Consent and a second preference flag
 * are stored with PreferenceUtils to reach later-launch paths. Before each test, static fields in
 * AppLauncher and PushSdkManager are reset by reflection, so whether the push helper exists shows
 * whether the full set-up ran during that test.
 */
package com.talbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galdetix.epermission.base.PermissionActivity;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.talbevia.epermission.PrivacyDialogHelper;
import com.talbevia.launch.AppLauncher;
import com.talbevia.push.PushSdkManager;
import com.veltetor.base.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The start as a user meets it: WifiApp, the launch gate, consent, permissions, home. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final WifiApp app = (WifiApp) RuntimeEnvironment.getApplication();

    /** A new process: the full set-up has not run in it yet. */
    @Before
    public void newProcess() throws Exception {
        // Static state would otherwise carry over from an earlier test; the field names must match
        // those classes, or getDeclaredField throws NoSuchFieldException.
        for (Field field : new Field[]{AppLauncher.class.getDeclaredField("initialized"),
                PushSdkManager.class.getDeclaredField("pushHelper")}) {
            field.setAccessible(true);
            // The boolean field is set to a boxed false and the reference field to null.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The permission SDK's host activity asks; the user answers every permission the same way. */
    private void answerPermissions(int result) {
        Intent intent = nextStarted();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // The host activity is built from the intent the gate started, and its last permission
        // request supplies the code and the names to answer.
        Activity host = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granted results are also granted on the shadow application, so later permission
            // checks agree with the answer; denied ones leave the application's permissions
            // untouched.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        }
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
    }

    private Fragment privacyDialog(StartActivity gate) {
        // Idling first lets the dialog's fragment transaction commit; the lookup returns null when
        // no dialog was added.
        idle();
        return gate.getSupportFragmentManager().findFragmentByTag(PmsPrivacyDialog.TAG);
    }

    @Test
    public void firstLaunchAsksConsentThenRunsTheFullSetUpThenPermissionsThenHome() {
        assertNull(PushSdkManager.getPushHelper());
        StartActivity gate = Robolectric.buildActivity(StartActivity.class).setup().get();
        Fragment dialog = privacyDialog(gate);
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.pms_positive_btn).performClick();
        idle();

        assertTrue(PrivacyDialogHelper.isPrivacyAccepted(app));
        // The push helper only exists after the agree tap, which shows that the full set-up waits
        // for consent.
        assertNotNull(PushSdkManager.getPushHelper());
        // Two permission rounds come before home, each through its own PermissionActivity.
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void deniedPermissionsStillLeaveTheGateForHome() {
        PreferenceUtils.putBoolean(app, "privacy_and_protocol_agreed", true);
        StartActivity gate = Robolectric.buildActivity(StartActivity.class).setup().get();
        answerPermissions(PackageManager.PERMISSION_DENIED);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void laterLaunchWithConsentRunsTheFullSetUpFromTheAppAndSkipsTheDialog() {
        PreferenceUtils.putBoolean(app, "privacy_and_protocol_agreed", true);
        // With both flags stored, the gate is expected to start MainActivity at once, with no
        // permission round.
        PreferenceUtils.putBoolean(app, "browser_permission_sucess", true);
        // Calling onCreate by hand plays a process start that already has consent, and the
        // application itself is expected to run the full set-up.
        app.onCreate();
        assertNotNull(PushSdkManager.getPushHelper());

        StartActivity gate = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(privacyDialog(gate));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }
}
