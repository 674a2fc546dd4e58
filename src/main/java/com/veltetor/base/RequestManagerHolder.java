/*
 * Starts typed Glide requests for one context. The constructor fetches the Glide instance and the
 * context's request manager once. Every as or load call then builds a fresh GlideRequestBuilder
 * from those three values, so options set on one request don't carry over to the next.
 */
package com.veltetor.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Holds Glide's request manager for a context and starts requests as GlideRequestBuilder.
 */
public final class RequestManagerHolder {
    /**
     * Built once and locked so that the shared options can't be changed later. asBitmap applies
     * these options so the request decodes into a Bitmap.
     */
    private static final RequestOptions DECODE_TYPE_BITMAP = RequestOptions.decodeTypeOf(Bitmap.class).lock();

    private final Glide glide;
    private final RequestManager requestManager;
    private final Context context;

    private RequestManagerHolder(Context context) {
        this.glide = Glide.get(context);
        this.requestManager = Glide.with(context);
        this.context = context;
    }

    public static RequestManagerHolder with(Context context) {
        return new RequestManagerHolder(context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return new GlideRequestBuilder<>(glide, requestManager, Bitmap.class, context).apply(DECODE_TYPE_BITMAP);
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        // No decode type is applied here, so Glide chooses the decoder for a Drawable. All the
        // load overloads below start from this method.
        return new GlideRequestBuilder<>(glide, requestManager, Drawable.class, context);
    }

    public GlideRequestBuilder<Drawable> load(String url) {
        return asDrawable().load(url);
    }

    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    public GlideRequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }

    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return asDrawable().load(uri);
    }
}
