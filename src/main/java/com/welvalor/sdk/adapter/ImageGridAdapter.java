/*
 * Backs the picker's grid with two lists: items holds the device's images, and selectedItems holds
 * the chosen ones. When showCamera is set, position 0 is a camera cell and every image position
 * shifts by one. getView draws each cell and attaches a listener that toggles the selection in
 * multi mode and then reports the click through ImageSelectCallback.
 */
package com.welvalor.sdk.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvalor.sdk.R;
import com.welvalor.sdk.config.ImageSize;
import com.welvalor.sdk.image.loader.ImageLoader;
import com.welvalor.sdk.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: the device's images with a check mark on the chosen ones, after an optional
 * camera cell. A tap toggles the image, up to the maximum in multi mode.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final boolean showCamera;
    private final int columns;
    private final List<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Matches use contains and remove, so whether two ImageItem objects count as the same depends
     * on their equals.
     */
    private final ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
    private ImageSelectCallback callback;
    /**
     * Stays 0 until setMaxCount runs; in that case every tap in multi mode on an unselected image
     * hits the limit.
     */
    private int maxCount;
    private boolean multiSelect;

    public ImageGridAdapter(Context context, boolean showCamera, int columns) {
        this.context = context;
        this.showCamera = showCamera;
        this.columns = columns;
    }

    public void setCallback(ImageSelectCallback callback) {
        this.callback = callback;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't change the
     * selection.
     */
    public void setSelectedItems(ArrayList items) {
        selectedItems.clear();
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setData(List<ImageItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 10 images plus the camera cell give 11 positions.
        return items.size() + (showCamera ? 1 : 0);
    }

    @Override
    public ImageItem getItem(int position) {
        // With the camera cell, position 0 gives null and position 3 gives items.get(2); getView
        // and onItemClick treat null as the camera cell.
        return showCamera ? (position == 0 ? null : items.get(position - 1)) : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types stop a recycled camera cell from being reused at an image position, since
        // getView reuses convertView as it is.
        return showCamera && position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageItem item = getItem(position);
        View view = convertView;
        if (item == null) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.feedback_select_image_item_camera, parent, false);
            }
        } else {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.feedback_select_image_item_image, parent, false);
            }
            ImageView imageView = view.findViewById(R.id.feedback_select_item_image_view);
            ImageView check = view.findViewById(R.id.feedback_select_item_image_check);
            boolean selected = selectedItems.contains(item);
            // The check mark only shows in multi mode, but the mask still follows selectedItems.
            check.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
            check.setImageResource(selected ? R.drawable.feedback_select_image_check_selected
                    : R.drawable.feedback_select_image_check_unselected);
            view.findViewById(R.id.feedback_select_item_image_mask).setVisibility(selected ? View.VISIBLE : View.GONE);
            ImageSize size = new ImageSize();
            // Cells are square, sized to the grid width divided by columns (1080 / 4 = 270
            // pixels); before layout gives a width, 200 is used.
            size.width = size.height = parent.getWidth() > 0 ? parent.getWidth() / columns : 200;
            ImageLoader.getInstance().displayImage(imageView, Uri.fromFile(new File(item.getPath())).toString(), size);
        }
        // A new listener is set on every bind, so a recycled view always reports its current
        // position and item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, item);
            }
        });
        return view;
    }

    private void onItemClick(int position, ImageItem item) {
        if (item != null && multiSelect) {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else if (selectedItems.size() >= maxCount) {
                if (callback != null) {
                    callback.onSelectLimitReached();
                }
                return;
            } else {
                selectedItems.add(item);
            }
            notifyDataSetChanged();
        }
        if (callback != null) {
            callback.onItemClick(position, item);
        }
    }
}
