/*
 * Row for the free-text custom environment, showing a title, a checkbox and an edit field. While
 * the bound item is selected, each change to the field is written to EnvSelectionManager as the
 * selected env. setSelected ticks the checkbox and enables the field only when the row is
 * selected. On selection it also writes the current text at once, so choosing this row replaces
 * the env the dialog recorded just before. The bound DTOEnvItem is kept in envItem so the text
 * watcher can check whether the row is selected.
 */
package app.env.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.env.base.adapter.ItemViewHolder;

import com.galdetix.env.R;
import com.galdetix.env.repository.model.DTOBaseModel;
import com.galdetix.env.repository.model.DTOEnvItem;

/**
 * 自定义环境
 */
public class CustomEnvViewHolder extends ItemViewHolder {
    public CheckBox checkBox;
    public EditText customEditText;
    public TextView titleView;

    public DTOEnvItem envItem;

    public CustomEnvViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Called only from initViews, so each holder gets exactly one watcher, which stays attached
     * across rebinds.
     */
    private void addTextWatcher() {
        if (customEditText != null) {
            customEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit goes through saveCustomEnv, which drops it unless the bound item
                    // is selected.
                    updateCustomEnv(CustomEnvViewHolder.this, s);
                }
            });
        }
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(R.id.tv_select_title);
        customEditText = (EditText) findView(R.id.edt_custom);
        checkBox = (CheckBox) findView(R.id.cb_select);

        addTextWatcher();
    }


    @Override
    public boolean isSelected(Object o) {
        return isItemSelected((DTOEnvItem) o);
    }

    @Override
    public void setSelected(boolean selected) {
        if (checkBox != null) {
            checkBox.setChecked(selected);
        }
        if (customEditText != null) {
            customEditText.setEnabled(selected);
        }
        // saveCustomEnv checks envItem.selected, so the model flag must already be true here, as
        // EnvSelectDialogFragment.setItemSelected does by setting the flag before calling this.
        // Text typed before the row was selected is then stored without waiting for another edit.
        if (customEditText != null && selected) {
            saveCustomEnv(customEditText.getText());
        }
    }

    @Override
    public void bindItem(Object data) {
        bindItem((DTOEnvItem) data);
    }

    @Override
    public void onItemClick(View itemView, Object data) {
        onItemClick(itemView, (DTOEnvItem) data);
    }

    public void bindItem(DTOEnvItem data) {
        if (!DTOBaseModel.isValidate(data)) {
            return;
        }
        envItem = data;
        titleView.setText(data.envName);
        checkBox.setChecked(data.selected);
        // For the "#custom#" placeholder the field keeps whatever it holds. Otherwise the env
        // value is put into the field, and that setText triggers the watcher, so binding a
        // selected item also writes its env to EnvSelectionManager.
        if (!TextUtils.equals(envItem.env, "#custom#")) {
            customEditText.setText(data.env);
            if (!TextUtils.isEmpty(data.env)) {
                // Places the cursor after the last character of the bound value.
                customEditText.setSelection(data.env.length());
            }
        }
    }

    public boolean isItemSelected(DTOEnvItem item) {
        if (!DTOBaseModel.isValidate(item)) {
            return false;
        }
        return item.selected;
    }

    public void onItemClick(View itemView, DTOEnvItem item) {

    }

    public static void updateCustomEnv(CustomEnvViewHolder holder, Editable editable) {
        holder.saveCustomEnv(editable);
    }

    private void saveCustomEnv(Editable editable) {
        // A null editable, or an item that is unbound or not selected, leaves the stored selection
        // unchanged.
        if (editable == null || !isItemSelected(envItem)) {
            return;
        }
        EnvSelectionManager.getInstance().setSelectedEnv(editable.toString());
    }
}
