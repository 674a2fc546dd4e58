package app.env.ui;

import android.content.Context;
import android.view.View;

import app.env.base.adapter.ItemViewHolder;
import app.env.base.adapter.SelectableListAdapter;

import com.galdetix.env.R;
import com.galdetix.env.repository.model.DTOEnv;

/**
 * The settings rows: one registered project with its current env.
 */
public class EnvSettingAdapter extends SelectableListAdapter<ItemViewHolder<DTOEnv>, DTOEnv> {

    public EnvSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder<DTOEnv> createViewHolder(View itemView, int viewType) {
        return new EnvSettingViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_env_setting_item;
    }
}
