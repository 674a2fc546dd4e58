/*
 * Connects a LoaderManager query over external image media to the picker's adapter: each finished
 * cursor is turned into ImageItem objects that replace the adapter's whole data set.
 */
package com.welvalor.sdk.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.welvalor.sdk.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the device's images, newest first, for the picker's grid.
 */
class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final ImageSelectActivity activity;

    ImageLoaderCallbacks(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Columns are requested in this order, so index 0 is the id and index 1 the path read
        // below; no selection filters any rows out.
        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<ImageItem> items = new ArrayList<ImageItem>();
        while (cursor != null && cursor.moveToNext()) {
            items.add(new ImageItem(cursor.getLong(0), cursor.getString(1)));
        }
        activity.adapter.setData(items);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset clears the grid so it never shows rows from a closed cursor.
        activity.adapter.setData(new ArrayList<ImageItem>());
    }
}
