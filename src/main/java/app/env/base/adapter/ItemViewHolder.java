package app.env.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetix.env.framework.recyclerview.IItemClick;
import com.galdetix.env.framework.recyclerview.Selectable;

/**
 * A list row bound to one item; a tap goes to onItemClick and then to the adapter's listener.
 */
public abstract class ItemViewHolder<V> extends RecyclerView.ViewHolder implements Selectable {
    public V itemData;

    public ItemViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    public abstract void initViews();

    public abstract void bindItem(V data);

    public abstract boolean isSelected(V data);

    public abstract void onItemClick(View itemView, V data);

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public void setItemData(V data) {
        itemData = data;
    }

    public void setItemClickListener(final IItemClick<V> listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, itemData);
                if (listener != null) {
                    listener.onItemClick(itemData);
                }
            }
        });
    }
}
