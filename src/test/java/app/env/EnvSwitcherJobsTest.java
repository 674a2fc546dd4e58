/*
 * Robolectric tests that drive the environment switcher screen end to end. Each test opens the
 * settings activity through EnvSwitcher.openEnvSettings, taps a project row or the one-key
 * control, picks a choice row and presses save in the dialog. It then checks the stored
 * per-project environment and the URLs that EnvUrls derives from it. The helpers lay out each
 * RecyclerView before looking up rows, and they idle the main looper after clicks so posted UI
 * work finishes before assertions run.
 */
package app.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import com.galdetix.env.EnvSwitcher;
import com.galdetix.env.R;
import com.galdetix.env.framework.FragmentContainerActivity;
import com.talbevia.env.EnvUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnvSwitcherJobsTest {
    private Application app;

    @Before
    public void setUp() {
        // The EnvUrls project is registered under its own name on both sides, and the second as
        // news and news2345; later lookups use the second argument, news2345.
        app = RuntimeEnvironment.getApplication();
        EnvUrls.init(app);
        EnvSwitcher.register(EnvUrls.projectName, EnvUrls.projectName);
        EnvSwitcher.register("news", "news2345");
    }

    /** Opens the settings screen the way the debug gate does, through the facade. */
    private FragmentContainerActivity openSettings() {
        // The test catches the Intent the facade fires and builds the activity from it, so the
        // screen opens with exactly the intent the facade built.
        EnvSwitcher.openEnvSettings();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Idling lets work posted during activity setup run before any row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickRow(RecyclerView list, int position) {
        // Without a layout pass RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null; measuring and laying out into 1000
        // by 2000 pixels makes the rows exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView dialogList(FragmentContainerActivity activity) {
        // The choice dialog is found by its fragment tag g; assertNotNull fails early if tapping
        // the row did not show it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("g");
        assertNotNull(dialog);
        return dialog.getView().findViewById(R.id.rv_env_container_dialog);
    }

    private static void save(FragmentContainerActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("g");
        // Save is pressed on the dialog's own button, and idling lets the save handling and any
        // toast finish before the caller asserts.
        dialog.getView().findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowEnv(RecyclerView list, int position) {
        // The same layout pass as in clickRow is needed before the row's view holder can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_env_settings_value)).getText().toString();
    }

    /**
     * Picks a listed environment for one project, then checks the stored value, the row label, the
     * derived URLs and that the value is persisted.
     */
    @Test
    public void pickListedEnvForOneProject_urlsFollowIt() {
        // Before any switch, the backend URL is the production one.
        assertEquals("https://houtai.vendor.example", EnvUrls.getBackendUrl());
        FragmentContainerActivity activity = openSettings();
        RecyclerView projects = activity.findViewById(R.id.rv_env_container);
        // Two rows, one for each project registered in setUp.
        assertEquals(2, projects.getAdapter().getItemCount());
        assertEquals("online", rowEnv(projects, 0));

        clickRow(projects, 0);
        // Index 2 in that choice order is st2.
        clickRow(dialogList(activity), 2); // online, st1, st2, st3, custom
        save(activity);

        // Only the chosen project changes; the other project stays on online.
        assertEquals("st2", EnvSwitcher.getProjectEnv(EnvUrls.projectName));
        assertEquals("online", EnvSwitcher.getProjectEnv("news2345"));
        assertEquals("st2", rowEnv(projects, 0));
        // Backend and passport URLs move to the st2 hosts while the suggestion URL stays fixed, so
        // not every URL follows the environment.
        assertEquals("https://houtai.st2.vendor-test.example", EnvUrls.getBackendUrl());
        assertEquals("https://passport.st2.vendor-test.example", EnvUrls.getPassportUrl());
        assertEquals("https://suggestion.baidu.com", EnvUrls.getSuggestionUrl());

        // The choice is kept in the store: a fresh set-up reads it back.
        EnvSwitcher.init(app);
        assertEquals("st2", EnvSwitcher.getProjectEnv(EnvUrls.projectName));
    }

    /**
     * Checks three rules of the custom choice: saving it empty is refused with a notice, a typed
     * value is saved, and a name that is not in the list leaves the URLs on production.
     */
    @Test
    public void customEnv_emptyIsRefused_typedIsSaved_unlistedMeansProduction() {
        FragmentContainerActivity activity = openSettings();
        RecyclerView projects = activity.findViewById(R.id.rv_env_container);
        clickRow(projects, 0);
        RecyclerView choices = dialogList(activity);
        // Row 4 is the custom choice; saving it with nothing typed shows the notice_save toast and
        // leaves the project on online.
        clickRow(choices, 4);
        save(activity);
        assertEquals(app.getString(R.string.notice_save), ShadowToast.getTextOfLatestToast());
        assertEquals("online", EnvSwitcher.getProjectEnv(EnvUrls.projectName));

        // The dialog stays open after the refused save, so the custom row's text field can be
        // filled and saved again.
        EditText custom = choices.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.edt_custom);
        custom.setText("dev9");
        save(activity);

        assertEquals("dev9", EnvSwitcher.getProjectEnv(EnvUrls.projectName));
        assertEquals("dev9", rowEnv(projects, 0));
        // dev9 is stored and shown in the row, but because it is not a listed environment the
        // backend URL stays on production.
        assertEquals("https://houtai.vendor.example", EnvUrls.getBackendUrl());
    }

    /**
     * Text typed into the custom field before its row is selected is still picked up at save time.
     */
    @Test
    public void customEnvTypedBeforeItsRowIsTapped_isSaved() {
        FragmentContainerActivity activity = openSettings();
        RecyclerView projects = activity.findViewById(R.id.rv_env_container);
        clickRow(projects, 0);
        RecyclerView choices = dialogList(activity);
        ((EditText) choices.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.edt_custom)).setText("dev7");
        // Selecting the row afterwards does not clear the earlier text, so dev7 is the value
        // saved.
        clickRow(choices, 4);
        save(activity);
        assertEquals("dev7", EnvSwitcher.getProjectEnv(EnvUrls.projectName));
    }

    /**
     * The one-key control applies one choice to every registered project at once.
     */
    @Test
    public void oneKeySwitchesEveryProject() {
        FragmentContainerActivity activity = openSettings();
        activity.findViewById(R.id.tv_one_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is st1 in the choice order.
        clickRow(dialogList(activity), 1);
        save(activity);

        assertEquals("st1", EnvSwitcher.getProjectEnv(EnvUrls.projectName));
        assertEquals("st1", EnvSwitcher.getProjectEnv("news2345"));
        // The app URL follows the shared choice as well.
        assertEquals("https://app.st1.vendor-test.example", EnvUrls.getAppUrl());
        RecyclerView projects = activity.findViewById(R.id.rv_env_container);
        // The second project's row shows st1 too, so the list was refreshed after the save.
        assertEquals("st1", rowEnv(projects, 1));

        // The back control finishes the settings activity.
        activity.findViewById(R.id.iv_env_setting_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
