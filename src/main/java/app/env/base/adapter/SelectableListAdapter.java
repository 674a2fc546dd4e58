/*
 * Generic RecyclerView adapter that holds a list of items, inflates each row from a
 * subclass-chosen layout and lets ItemViewHolder subclasses fill it in. It also records a single
 * selected position. Every method that changes the list calls notifyDataSetChanged afterwards, so
 * the whole list is redrawn. selectedPosition is set in two ways: while binding, when a holder
 * reports its item as selected, and directly through setSelectedPosition.
 */
package app.env.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetix.env.framework.recyclerview.IItemClick;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 显示列表，并记录单选位置
 */
public abstract class SelectableListAdapter<T extends ItemViewHolder<V>, V> extends RecyclerView.Adapter {
    public List<V> items;
    public LayoutInflater inflater;
    public int selectedPosition = 0;
    public IItemClick<V> itemClickListener;

    public SelectableListAdapter(Context context) {
        // With a null context the constructor leaves items and inflater unset.
        if (context == null) {
            return;
        }
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public abstract T createViewHolder(View itemView, int viewType);

    public abstract int getLayoutId(int viewType);

    /**
     * Positions outside 0..size-1 are ignored. For each row the holder is given its data, then
     * binds the views, then gets the click listener. selectedPosition follows the last bound row
     * whose holder reports it as selected; for example, binding row 3 of a list whose third-index
     * item is selected sets it to 3. Binding an unselected row never resets it.
     */
    public final void bindItem(T holder, int position) {
        if (holder == null || position < 0 || position > items.size() - 1) {
            return;
        }
        V item = items.get(position);
        holder.setItemData(item);
        holder.bindItem(item);
        holder.setItemClickListener(itemClickListener);

        if (holder.isSelected(item)) {
            selectedPosition = position;
        }
    }

    public final void removeItem(V item) {
        if (item == null) {
            return;
        }
        // contains and remove both match by equals, and remove drops only the first equal element.
        if (items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public final void addItems(Collection<V> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(Collection<V> items) {
        // A null or empty collection is ignored, so this cannot empty the list; clearItems does
        // that.
        if (items == null || items.size() == 0) {
            return;
        }
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void clearItems() {
        if (items.isEmpty()) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder, which returns T.
        bindItem((T) holder, position);
    }

    @Override
    public final T onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(itemView, viewType);
    }

    public final void removeItemAt(int index) {
        // Indexes at or past the end are ignored.
        if (index < items.size()) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    public final void removeItems(Collection<V> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // removeAll drops every occurrence of each given item, and the redraw happens only if
        // something was actually removed.
        if (this.items.removeAll(items)) {
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only the recorded index changes; item flags and the checkboxes shown on screen are left as
     * they are.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemClickListener(IItemClick<V> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addItem(V item) {
        if (item == null) {
            return;
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public List<V> getItems() {
        // Returns a copy, so changes made by the caller do not reach the adapter's list.
        return new ArrayList<>(items);
    }

    public void insertItem(V item, int position) {
        if (item == null) {
            return;
        }
        // 处理位置边界情况
        if (position < 0) {
            position = 0;
        } else if (position > items.size()) {
            position = items.size();
        }

        items.add(position, item);
        notifyDataSetChanged();
    }
}
