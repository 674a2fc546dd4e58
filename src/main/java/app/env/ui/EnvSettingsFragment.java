/*
 * Settings screen that lists every configured environment from CoreDataStore and lets the user
 * switch one project's env or all of them at once. Clicking a row or the one-key button reuses a
 * single EnvSelectDialogFragment, gives it a project name and env name as arguments, and shows it
 * through a transaction under TAG. The dialog reports the choice back through the static
 * CoreDataStore callback registered here. The callback switches one project's env, or all envs for
 * the "one_key" key, then reloads and redraws the list. onDestroy dismisses the dialog and clears
 * the callback.
 */
package app.env.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.env.base.BaseFragment2;
import app.env.base.FragmentArguments;
import app.env.util.ActivityUtils;
import app.env.util.ViewUtils;

import com.galdetix.env.CoreDataStore;
import com.galdetix.env.R;
import com.galdetix.env.framework.recyclerview.IItemClick;
import com.galdetix.env.repository.model.DTOEnv;

public class EnvSettingsFragment extends BaseFragment2 {
    public RelativeLayout titleBar;
    public EnvSettingAdapter adapter;
    /**
     * The same tag is used to add the dialog and to look up an existing one in createDialog.
     */
    public final static String TAG = "g";
    /**
     * Created lazily by createDialog and reused for every row and for the one-key button.
     */
    public DialogFragment dialog;

    @Override
    public int getLayoutId() {
        return R.layout.layout_env_settings_fragment;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        if (view == null) {
            return;
        }
        titleBar = view.findViewById(R.id.rl_env_setting_title);
        ViewUtils.setupTitleBar(titleBar);

        // initRecyclerView
        RecyclerView recyclerView = view.findViewById(R.id.rv_env_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EnvSettingAdapter(getActivity());
        // The list is read once here and read again in the data-change callback after each switch.
        adapter.setItems(CoreDataStore.getInstance().getEnvList());
        recyclerView.setAdapter(adapter);

        setupListeners(view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog(dialog);
        dialog = null;
        // Clearing the static callback means a save in any dialog still open afterwards reaches no
        // listener.
        CoreDataStore.setCallback( null );
    }

    private void setupListeners(View view) {
        if (adapter != null) {
            adapter.setItemClickListener(new IItemClick<DTOEnv>() {
                @Override
                public void onItemClick(DTOEnv env) {
                    onEnvSelected(env);
                }

                public void onEnvSelected(DTOEnv env) {
                    // getDialog fills the dialog field, or returns null while the screen is going away.
                    if (getDialog(EnvSettingsFragment.this) == null) return;
                    FragmentArguments argumentsBuild = FragmentArguments.obtain()
                            .put(EnvSelectDialogFragment.KEY_PROJECT_NAME, env.projectName)
                            .put(EnvSelectDialogFragment.KEY_ENV_NAME, env.env);
                    dialog.setArguments(argumentsBuild.build());
                    showDialog(EnvSettingsFragment.this, dialog);
                }
            });

            // CoreDataStore holds one static callback, so the most recently registered one
            // replaces any earlier one. It is registered only when the adapter exists.
            CoreDataStore.setCallback( new CoreDataStore.Callback() {
                @Override
                public void dataChange(String key , String name ) {
                    // "one_key" matches the project name the one-key button passes to the dialog.
                    if ( TextUtils.equals( key , "one_key") ) {
                        CoreDataStore.getInstance().switchAllEnv( name );
                    } else {
                        CoreDataStore.getInstance().switchEnv( key , name );
                    }
                    // setItems ignores an empty list, so if getEnvList returns nothing the old
                    // rows remain.
                    adapter.setItems( CoreDataStore.getInstance().getEnvList() );
                    adapter.notifyDataSetChanged();
                }
            } );
        }

        if (view != null) {
            view.findViewById(R.id.tv_one_key).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置一键切换
                    if (getDialog(EnvSettingsFragment.this) == null) return;
                    FragmentArguments argumentsBuild = FragmentArguments.obtain()
                            .put(EnvSelectDialogFragment.KEY_PROJECT_NAME, "one_key")
                            .put(EnvSelectDialogFragment.KEY_ENV_NAME, "online");
                    dialog.setArguments(argumentsBuild.build());
                    showDialog(EnvSettingsFragment.this, dialog);
                }
            });

            view.findViewById(R.id.tv_reboot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            view.findViewById(R.id.iv_env_setting_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    public static DialogFragment getDialog(EnvSettingsFragment fragment) {
        return fragment.createDialog();
    }

    private DialogFragment createDialog() {
        // Returns null while the activity is finishing or the fragment is inactive, and callers
        // then do nothing.
        if (ActivityUtils.isActivityFinishing(getActivity()) || !isFragmentActive()) {
            // activity 销毁中 || fragment 不可用
            return null;
        }

        // When the field is empty, a dialog already held by the FragmentManager under TAG is
        // reused before a new one is made.
        if (dialog == null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                dialog = (DialogFragment) fragmentManager.findFragmentByTag(TAG);
            }
        }
        if (dialog == null) {
            dialog = new EnvSelectDialogFragment();
        }
        return dialog;
    }

    private void dismissDialog(DialogFragment fragment) {
        try {
            // Only a dialog that is currently added is dismissed, and any exception is printed
            // rather than thrown.
            if (fragment != null && fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showDialog(EnvSettingsFragment envSettingsFragment, DialogFragment dialog) {
        envSettingsFragment.showDialogSafely(dialog);
    }

    private void showDialogSafely(DialogFragment dialog) {
        if (ActivityUtils.isActivityFinishing(getActivity()) || dialog == null || !isFragmentActive()) {
            // activity 销毁中 || fragment 不可用
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if ( fragmentManager == null) {
            return;
        }

        try {
            // The same instance is dismissed before it is added again, so it is not added twice.
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state.
            dismissDialog(dialog);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialog, TAG);
            transaction.commitAllowingStateLoss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
