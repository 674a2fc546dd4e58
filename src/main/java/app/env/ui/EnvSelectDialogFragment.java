/*
 * Dialog that lists the environments for one project, allows a single choice and saves it.
 * initArguments reads the project name and loads envItems from EnvSelectionManager by env name.
 * initViews builds the list and wires the listeners. Clicking a row records its env in
 * EnvSelectionManager and moves the selection by updating the old and new item flags and any
 * visible holders. Save reads the selected env back from EnvSelectionManager and reports it
 * through CoreDataStore's callback, with the project name as the key.
 */
package app.env.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.env.base.BaseDialogFragment;

import com.galdetix.env.CoreDataStore;
import com.galdetix.env.R;
import com.galdetix.env.framework.recyclerview.IItemClick;
import com.galdetix.env.framework.recyclerview.Selectable;
import com.galdetix.env.repository.model.DTOBaseModel;
import com.galdetix.env.repository.model.DTOEnvItem;

import java.util.List;

/**
 * 1. 展示环境列表
 * 2. 单选环境列表
 */
public class EnvSelectDialogFragment extends BaseDialogFragment {
    public static final String KEY_PROJECT_NAME = "project_name";
    public static final String KEY_ENV_NAME = "env_name";
    public String projectName;

    public List<DTOEnvItem> envItems;
    public EnvSelectAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_env_dialog_fragment;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // For the one-key button this is "one_key", which the settings screen's callback maps to
        // switching every env.
        projectName = arguments.getString(KEY_PROJECT_NAME);
        String envName = arguments.getString(KEY_ENV_NAME);
        envItems = EnvSelectionManager.getInstance().getEnvItems(envName);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        if (rootView == null) return;

        // 设置recyclerView
        recyclerView = rootView.findViewById(R.id.rv_env_container_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EnvSelectAdapter(getActivity());
        // setItems copies the item references into the adapter's own list, so the DTOEnvItem
        // objects are shared and flag changes made in setItemSelected appear when rows rebind. A
        // null or empty envItems leaves the adapter empty.
        adapter.setItems(envItems);
        recyclerView.setAdapter(adapter);

        // 设置确认button及条目点击
        setupListeners(rootView);
    }

    private void setupListeners(View rootView) {
        if (rootView != null) {
            rootView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选中环境则数据存储
                    String selectedEnv = EnvSelectionManager.getInstance().getSelectedEnv();
                    // An empty value or the "#custom#" placeholder counts as no choice: a toast is
                    // shown and the dialog stays open.
                    if (!TextUtils.isEmpty(selectedEnv) && !TextUtils.equals(selectedEnv, "#custom#")) {
                        if (CoreDataStore.getCallback() != null) {
                            CoreDataStore.getCallback().dataChange(projectName, selectedEnv);
                        }
                        dismissAllowingStateLoss();
                    } else {
                        Toast.makeText(getActivity(), R.string.notice_save, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (adapter != null) {
            // Holders receive this listener each time they are bound, through the adapter's
            // bindItem.
            adapter.setItemClickListener(new IItemClick<DTOEnvItem>() {
                @Override
                public void onItemClick(DTOEnvItem data) {
                    onItemSelected(data);
                }

                public void onItemSelected(DTOEnvItem item) {
                    if (!DTOBaseModel.isValidate(item)) {
                        return;
                    }
                    // The chosen env is recorded first; selecting the custom row then replaces it
                    // with the text already typed there.
                    EnvSelectionManager.getInstance().setSelectedEnv(item.env);
                    selectItem(EnvSelectDialogFragment.this, item);
                }
            });
        }
    }

    public static void selectItem(EnvSelectDialogFragment fragment, DTOEnvItem item) {
        fragment.selectItem(item);
    }

    private void selectItem(DTOEnvItem item) {
        if (adapter == null){
            return;
        }
        // The old row is cleared before the new one is set. For example, with row 0 selected and
        // row 2 clicked, row 0's flag becomes false, row 2's becomes true and selectedPosition
        // becomes 2. An item missing from envItems gives -1, so only the clear happens and
        // selectedPosition is stored as -1.
        int oldPosition = adapter.getSelectedPosition();
        setItemSelected(oldPosition, false);
        int position = envItems.indexOf(item);
        setItemSelected(position, true);
        adapter.setSelectedPosition(position);
    }

    /**
     * Both the model flag and then the visible holder, if it is on screen, are updated. Rows that
     * are off screen take the flag when they are bound later.
     */
    private void setItemSelected(int position, boolean selected) {
        // Out-of-range positions, including -1 from indexOf, and calls made before initViews are
        // ignored.
        if (recyclerView == null || position < 0 || position > envItems.size() - 1) {
            return;
        }
        envItems.get(position).setSelected(selected);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof Selectable) {
            Selectable box = (Selectable) holder;
            box.setSelected(selected);
        }
    }
}
