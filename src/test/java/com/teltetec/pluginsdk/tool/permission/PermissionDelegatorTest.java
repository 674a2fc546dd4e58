/*
 * Checks the permission delegator's plugin path. A JSON array of permission requests goes in with
 * a receiver object, and the result comes back through the receiver's onRequestPermissionResult as
 * two strings, the granted and the denied lists.
 */
package com.teltetec.pluginsdk.tool.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionDelegatorTest {

    /** The news plugin's receiver, reached by reflection as the plugin's own object would be. */
    public static class Receiver {
        public String granted;
        public String denied;

        /**
         * The delegator calls this by name with the two result strings; the fields keep them for
         * the assertions.
         */
        public void onRequestPermissionResult(String granted, String denied) {
            this.granted = granted;
            this.denied = denied;
        }
    }

    @Test
    public void pluginRequestForAGrantedPermissionComesBackGrantedAsJson() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionDelegatorImp delegator = new PermissionDelegatorImp();
        delegator.init(app);
        Receiver receiver = new Receiver();

        // Each array entry names the permission in pmsValue and carries a scene number that must
        // come back unchanged in the granted JSON.
        delegator.requestPermission(activity, receiver, "[{\"pmsValue\":\"android.permission.CAMERA\",\"scene\":3}]");
        // The result is delivered through the main looper, so it is idled before the fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(receiver.granted, receiver.granted.contains("\"pmsValue\":\"android.permission.CAMERA\""));
        assertTrue(receiver.granted, receiver.granted.contains("\"scene\":3"));
        // When nothing is denied, the denied argument is the literal text "null", not a Java null
        // or an empty array.
        assertEquals("null", receiver.denied);
    }
}
