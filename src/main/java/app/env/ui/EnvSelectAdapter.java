package app.env.ui;

import android.content.Context;
import android.view.View;

import app.env.base.adapter.ItemViewHolder;
import app.env.base.adapter.SelectableListAdapter;

import com.galdetix.env.R;
import com.galdetix.env.repository.model.DTOEnvItem;

/**
 * The dialog's rows: a listed env, or the custom one with its edit box.
 */
public class EnvSelectAdapter extends SelectableListAdapter<ItemViewHolder<DTOEnvItem>, DTOEnvItem> {
    private static final int TYPE_ENV = 0;
    private static final int TYPE_CUSTOM = 1;

    public EnvSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).custom ? TYPE_CUSTOM : TYPE_ENV;
    }

    @Override
    public ItemViewHolder<DTOEnvItem> createViewHolder(View itemView, int viewType) {
        return viewType == TYPE_CUSTOM ? new CustomEnvViewHolder(itemView) : new EnvItemViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_CUSTOM ? R.layout.layout_env_custom_item : R.layout.layout_env_select_item;
    }
}
