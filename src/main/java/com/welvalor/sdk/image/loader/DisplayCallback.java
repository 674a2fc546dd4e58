/*
 * Called on the main thread, and only if the view still expects that URI.
 */
package com.welvalor.sdk.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told when a request's bitmap has been put into its view.
 */
public interface DisplayCallback {
    void onComplete(ImageView view, Bitmap bitmap, String uri);
}
