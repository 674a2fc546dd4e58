/*
 * Gives Glide's request builder a return type of its own, so chained option calls keep the subtype
 * instead of falling back to RequestBuilder. Each override calls the superclass method and casts
 * the result; none of them adds or changes an option. Instances are made only by
 * RequestManagerHolder: asBitmap and asDrawable fix the decoded type T, and the chained calls
 * below then configure that one request.
 */
package com.veltetor.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Glide's RequestBuilder whose options return this type, so a configured request can be kept in a
 * GlideRequestBuilder variable.
 */
public class GlideRequestBuilder<T> extends RequestBuilder<T> {

    /**
     * Package-private, so only this package can create builders. transcodeClass is the type T that
     * the finished request delivers, for example Bitmap.class from asBitmap.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<T> apply(BaseRequestOptions<?> options) {
        // The cast holds only while the superclass returns an object whose runtime class is this
        // one, either this builder or a copy made from it. Any override added here needs the same
        // cast to keep the chain typed.
        return (GlideRequestBuilder<T>) super.apply(options);
    }

    @Override
    public GlideRequestBuilder<T> load(String url) {
        // Each load overload stays separate so that it lands on the matching superclass overload
        // for its model type instead of the general load(Object).
        return (GlideRequestBuilder<T>) super.load(url);
    }

    @Override
    public GlideRequestBuilder<T> load(Integer resourceId) {
        return (GlideRequestBuilder<T>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<T> load(File file) {
        return (GlideRequestBuilder<T>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<T> load(Uri uri) {
        return (GlideRequestBuilder<T>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<T> listener(RequestListener<T> listener) {
        return (GlideRequestBuilder<T>) super.listener(listener);
    }

    @Override
    public GlideRequestBuilder<T> addListener(RequestListener<T> listener) {
        return (GlideRequestBuilder<T>) super.addListener(listener);
    }

    @Override
    public GlideRequestBuilder<T> format(DecodeFormat format) {
        return (GlideRequestBuilder<T>) super.format(format);
    }

    @Override
    public GlideRequestBuilder<T> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<T>) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequestBuilder<T> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestBuilder<T>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<T>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<T> placeholder(int resourceId) {
        return (GlideRequestBuilder<T>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder<T> placeholder(Drawable drawable) {
        return (GlideRequestBuilder<T>) super.placeholder(drawable);
    }

    @Override
    public GlideRequestBuilder<T> error(int resourceId) {
        return (GlideRequestBuilder<T>) super.error(resourceId);
    }

    @Override
    public GlideRequestBuilder<T> error(Drawable drawable) {
        return (GlideRequestBuilder<T>) super.error(drawable);
    }

    @Override
    public GlideRequestBuilder<T> override(int width, int height) {
        // Width and height are in pixels. The image is decoded at this size instead of the target
        // view's size.
        return (GlideRequestBuilder<T>) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<T> dontAnimate() {
        return (GlideRequestBuilder<T>) super.dontAnimate();
    }

    @Override
    public GlideRequestBuilder<T> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<T>) super.transform(transformation);
    }
}
