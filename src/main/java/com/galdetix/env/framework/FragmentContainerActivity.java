/*
 * Shows any fragment class inside a generic activity. start packs the class name and argument
 * bundle into the intent, and onCreate rebuilds the fragment from them through the fragment
 * factory.
 */
package com.galdetix.env.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.env.R;

/**
 * Hosts one fragment, named by class in the starting intent, with its arguments.
 */
public class FragmentContainerActivity extends FragmentActivity {
    private static final String KEY_FRAGMENT = "fragment_class";
    private static final String KEY_ARGUMENTS = "fragment_arguments";

    public static void start(Context context, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(KEY_FRAGMENT, fragmentClass.getName());
        intent.putExtra(KEY_ARGUMENTS, arguments);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs a fixed id so the transaction can target it, and so a restored
        // fragment finds its container again.
        container.setId(R.id.env_fragment_container);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(KEY_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
