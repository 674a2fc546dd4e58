/*
 * Plain selectable row for one DTOEnvItem that shows its name and a checkbox reflecting its
 * selected flag. The Object overloads required by ItemViewHolder cast to DTOEnvItem and hand off
 * to typed versions. The click handler is empty, so selection comes from the adapter's item click
 * listener and from setSelected calls made by the dialog.
 */
package app.env.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.env.base.adapter.ItemViewHolder;

import com.galdetix.env.R;
import com.galdetix.env.repository.model.DTOBaseModel;
import com.galdetix.env.repository.model.DTOEnvItem;

public class EnvItemViewHolder extends ItemViewHolder {
    public CheckBox checkBox;
    public TextView titleView;

    public EnvItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(R.id.tv_select_title);
        checkBox = (CheckBox) findView(R.id.cb_select);
    }

    @Override
    public void onItemClick(View itemView, Object data) {
        onItemClick(itemView, (DTOEnvItem) data);
    }

    @Override
    public void bindItem(Object data) {
        bindItem((DTOEnvItem) data);
    }

    @Override
    public boolean isSelected(Object data) {
        return isItemSelected((DTOEnvItem) data);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the checkbox changes here; the item's selected flag is set by the caller.
        if (checkBox != null) {
            checkBox.setChecked(selected);
        }
    }

    public void bindItem(DTOEnvItem data) {
        // Invalid data leaves whatever a recycled holder showed before.
        if (!DTOBaseModel.isValidate(data)) {
            return;
        }
        titleView.setText(data.envName);
        checkBox.setChecked(data.selected);
    }

    public void onItemClick(View itemView, DTOEnvItem item) {
    }

    public boolean isItemSelected(DTOEnvItem item) {
        if (!DTOBaseModel.isValidate(item)) {
            return false;
        }
        return item.selected;
    }
}
