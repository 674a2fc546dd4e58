/*
 * Has a single method; each implementation decides how the url is fetched and shown.
 */
package com.galdetix.business.dynamic.imp;

import android.widget.ImageView;

/**
 * Loads the image a template names by url into its ImageView.
 */
public interface IDynamicImageLoader {

    void loadImage(ImageView imageView, String url);
}
