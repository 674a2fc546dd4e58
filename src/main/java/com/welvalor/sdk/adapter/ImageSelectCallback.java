/*
 * ImageGridAdapter raises these; a refused tap fires only the limit event.
 */
package com.welvalor.sdk.adapter;

import com.welvalor.sdk.model.ImageItem;

/**
 * The picker grid's events.
 */
public interface ImageSelectCallback {
    void onSelectLimitReached();

    void onItemClick(int position, ImageItem item);
}
