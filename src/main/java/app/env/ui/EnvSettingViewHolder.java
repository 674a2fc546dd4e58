/*
 * Read-only row for one DTOEnv in the settings list, showing its name, project name and current
 * env value. Selection has no meaning here: isItemSelected always returns false and setSelected
 * does nothing, so binding these rows never changes the adapter's selectedPosition. Clicks are
 * handled only by the listener the adapter passes in.
 */
package app.env.ui;

import android.view.View;
import android.widget.TextView;

import app.env.base.adapter.ItemViewHolder;

import com.galdetix.env.R;
import com.galdetix.env.repository.model.DTOBaseModel;
import com.galdetix.env.repository.model.DTOEnv;

public class EnvSettingViewHolder extends ItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;

    public EnvSettingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(R.id.tv_env_settings_title);
        subtitleView = (TextView) findView(R.id.tv_env_settings_subtitle);
        valueView = (TextView) findView(R.id.tv_env_settings_value);
    }

    @Override
    public boolean isSelected(Object data) {

        return isItemSelected((DTOEnv) data);
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void onItemClick(View itemView, Object data) {
        onItemClick(itemView, (DTOEnv) data);
    }

    @Override
    public void bindItem(Object data) {
        bindItem((DTOEnv) data);
    }

    public void bindItem(DTOEnv data) {
        // Invalid data leaves the texts a recycled holder showed before.
        if (!DTOBaseModel.isValidate(data)) {
            return;
        }
        titleView.setText(data.name);
        subtitleView.setText(data.projectName);
        valueView.setText(data.env);
    }

    public void onItemClick(View itemView, DTOEnv env) {
    }

    public boolean isItemSelected(DTOEnv env) {
        return false;
    }
}
