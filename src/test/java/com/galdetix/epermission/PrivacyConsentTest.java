/*
 * Drives PermissionRequester.request through its privacy-consent dialogs in a Robolectric
 * FragmentActivity and records every OnPrivacyCallback call as a string in events. A request with
 * needPrivacy shows PmsPrivacyDialog. Rejecting or closing it replaces it with
 * PmsPrivacyWarningDialog. There, a second reject ends in disagree, and agree ends in agree
 * followed by agreed. Dialogs are fragments found by tag, and the main looper is idled after each
 * request and click so fragment transactions finish before views are read.
 */
package com.galdetix.epermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.model.DialogArgs;
import com.galdetix.permissionsdk.ui.config.DialogConfig;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyWarningDialog;
import com.talbevia.R;
import com.talbevia.epermission.BrowserPmsPrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    private FragmentActivity activity;
    private final List<String> events = new ArrayList<>();
    private final OnPrivacyCallback callback = new OnPrivacyCallback() {
        public void onAgreeClick() { events.add("agree"); }
        public void onDisagreeClick() { events.add("disagree"); }
        public void onPrivacyPolicyClick() { events.add("privacy"); }
        public void onUserProtocolClick() { events.add("protocol"); }
        public void onPrivacyAndProtocolAgreed() { events.add("agreed"); }
        public void onError() { events.add("error"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The configs as PrivacyDialogHelper builds them, with the app's dialog when appDialog. */
    private DialogArgs args(boolean appDialog) {
        DialogArgs args = new DialogArgs();
        args.needPrivacy = true;
        args.privacyConfig = config(R.string.permission_privacyconfig_content);
        args.warningConfig = config(R.string.permission_privacywarningconfig_content);
        if (appDialog) {
            BrowserPmsPrivacyDialog dialog = new BrowserPmsPrivacyDialog();
            // Only privacyConfig gets the app dialog; warningConfig.dialog stays unset.
            args.privacyConfig.dialog = dialog;
            dialog.setConfig(args);
        }
        return args;
    }

    private DialogConfig config(int content) {
        DialogConfig config = new DialogConfig();
        config.mainTitle = activity.getString(content);
        // #HOLDER# is a subtitle placeholder; the first test checks that no copy of it is left in
        // the shown text.
        config.subTitle = "#HOLDER#";
        config.negativeText = activity.getString(R.string.permission_privacyconfig_privacyText);
        config.positiveText = activity.getString(R.string.permission_privacyconfig_agreementText);
        config.positiveBtnText = activity.getString(R.string.permission_privacyconfig_positiveBtnText);
        return config;
    }

    private View shown(String tag) {
        // Idles first so pending fragment transactions finish; a null result means no fragment has
        // the tag, which is how a dismissed dialog is detected.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    private void click(View view) {
        // Idling after the click commits the dismissal and any follow-up dialog before the next
        // lookup.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appDialogLinksOpenPagesAndAgreeGivesConsent() {
        PermissionRequester.request(activity, args(true), callback);
        View dialog = shown(PmsPrivacyDialog.TAG);
        TextView content = dialog.findViewById(R.id.pms_privacy_content_tv);
        Spanned text = (Spanned) content.getText();
        // The content must contain both link titles and no leftover placeholder.
        assertTrue(text.toString().contains("《隐私政策》和《用户协议》"));
        assertFalse(text.toString().contains("#HOLDER#"));
        // Checks the positive button text set through positiveBtnText.
        assertEquals("同意并继续", ((TextView) dialog.findViewById(R.id.pms_positive_btn)).getText().toString());

        // Exactly two clickable spans, privacy policy first and user protocol second, as the event
        // order below requires.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        links[1].onClick(content);
        click(dialog.findViewById(R.id.pms_positive_btn));

        // Agreeing produces two callbacks: the click itself, then the combined agreed.
        assertEquals(List.of("privacy", "protocol", "agree", "agreed"), events);
        assertNull(shown(PmsPrivacyDialog.TAG));
    }

    @Test
    public void rejectShowsWarningAndSecondRejectDisagrees() {
        PermissionRequester.request(activity, args(true), callback);
        View reject = shown(PmsPrivacyDialog.TAG).findViewById(R.id.pms_negative_btn);
        // The reject button must be visible in the app's dialog.
        assertEquals(View.VISIBLE, reject.getVisibility());
        click(reject);

        View warning = shown(PmsPrivacyWarningDialog.TAG);
        // The privacy dialog must be gone once the warning shows.
        assertNull(shown(PmsPrivacyDialog.TAG));
        String content = ((TextView) warning.findViewById(R.id.pms_privacy_warning_content_tv)).getText().toString();
        // The warning text is read from its own content view and must start with the
        // privacy-policy request.
        assertTrue(content.startsWith("需要你同意《隐私政策》"));
        click(warning.findViewById(R.id.pms_negative_btn));

        // Only the second reject reports disagree; the first reject produced no callback.
        assertEquals(List.of("disagree"), events);
        assertNull(shown(PmsPrivacyWarningDialog.TAG));
    }

    @Test
    public void sdkDialogClosesIntoWarningWhereAgreeGivesConsent() {
        PermissionRequester.request(activity, args(false), callback);
        // Closing the SDK dialog with its close icon must also lead to the warning.
        click(shown(PmsPrivacyDialog.TAG).findViewById(R.id.pms_close_iv));
        click(shown(PmsPrivacyWarningDialog.TAG).findViewById(R.id.pms_positive_btn));

        assertEquals(List.of("agree", "agreed"), events);
        assertNull(shown(PmsPrivacyWarningDialog.TAG));
    }

    @Test
    public void consentAlreadyGivenShowsNoDialog() {
        DialogArgs args = args(false);
        // With needPrivacy false, the request must report agreed at once and show no dialog.
        args.needPrivacy = false;
        PermissionRequester.request(activity, args, callback);

        assertEquals(List.of("agreed"), events);
        assertNull(shown(PmsPrivacyDialog.TAG));
    }
}
