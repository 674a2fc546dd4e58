/*
 * Gates app launch: a privacy dialog until a stored flag says it was agreed, then a one-time
 * permission request, then a location permission request, then MainActivity. A second stored flag,
 * set only when the first permission request succeeds, skips both permission steps on later
 * launches. Declining the dialog or a dialog error finishes this activity without opening
 * MainActivity.
 */
package com.talbevia;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.veltetor.base.util.Logger;
import com.veltetor.base.util.PreferenceUtils;
import com.veltetor.compats.epermission.CommonPermissionSdkHelper;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.talbevia.app.Browser;
import com.talbevia.epermission.PrivacyDialogHelper;
import com.talbevia.inter.Callback;

public class StartActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPrivacy();
    }

    private void checkPrivacy() {
        boolean isAgreed = PreferenceUtils.getBoolean(Browser.getApplication(), "privacy_and_protocol_agreed", false);
        if (isAgreed) {
            PreferenceUtils.putBoolean(Browser.getApplication(), "privacy_and_protocol_agreed", true);
            checkPermission();
        } else {
            // Only onPrivacyAndProtocolAgreed moves on; the other click callbacks just log, except
            // disagree and error, which exit.
            PrivacyDialogHelper.showPrivacyDialog(this, new OnPrivacyCallback() {
                @Override
                public void onAgreeClick() {
                    Logger.d("log2345", "onAgreeClick");
                }

                @Override
                public void onDisagreeClick() {
                    Logger.d("log2345", "onDisagreeClick");
                    exitApp();
                }

                @Override
                public void onPrivacyPolicyClick() {
                    Logger.d("log2345", "onPrivacyPolicyClick");
                }

                @Override
                public void onUserProtocolClick() {
                    Logger.d("log2345", "onUserProtocolClick");
                }

                @Override
                public void onPrivacyAndProtocolAgreed() {
                    checkPermission();
                }

                @Override
                public void onError() {
                    Logger.d("log2345", "onError");
                    exitApp();
                }
            });
        }
    }

    private void checkPermission() {
        boolean isAgree = PreferenceUtils.getBoolean(Browser.getApplication(), "browser_permission_sucess", false);
        // Failure leaves the flag false, so the request repeats on the next launch.
        if (!isAgree) {
            CommonPermissionSdkHelper.requestPermissions(this, new CommonPermissionSdkHelper.PermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    //申请权限成功,下次启动时不再申请
                    PreferenceUtils.putBoolean(Browser.getApplication(), "browser_permission_sucess", true);
                    // Success and failure both go on to the location request, and both of its
                    // results open MainActivity, so a denied permission never blocks entry.
                    requestPermission();
                }

                @Override
                public void onPermissionFail() {
                    requestPermission();
                }
            }, false);
        } else {
            enterMain();
        }
    }

    private void enterMain() {
        MainActivity.start(this);
        // Finishing removes this screen, so back from MainActivity does not return here.
        finish();
    }

    private void exitApp() {
        // Only this activity finishes; nothing else is torn down.
        finish();
    }

    private void requestPermission() {
        PrivacyDialogHelper.requestLocationPermission(this, false, new com.talbevia.inter.Callback() {
            @Override
            public void onPermissionSuccess() {
                enterMain();
            }

            @Override
            public void onPermissionFail() {
                enterMain();
            }
        });
    }
}
