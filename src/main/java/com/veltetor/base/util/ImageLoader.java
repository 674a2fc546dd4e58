/*
 * Wraps the Glide request builder obtained from RequestManagerHolder in a single shared instance
 * that holds the application context. Most display methods follow one pattern. They reject empty
 * input, build a request for a URL, File, Uri or resource id, and add decode format, placeholder,
 * error, size, corner-rounding or cache options. They may attach a listener that forwards Glide's
 * outcome to a Callback, limit URL, File and Uri loads to cached data when NetworkUtil reports no
 * network, and then start the load into an ImageView or Target. Other helpers work synchronously:
 * one blocks on a Glide future, two decode asset or file streams with BitmapFactory, and two
 * rewrite path strings.
 */
package com.veltetor.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.veltetor.base.GlideRequestBuilder;
import com.veltetor.base.R;
import com.veltetor.base.RequestManagerHolder;
import com.veltetor.base.structure.Callback;
import com.veltetor.base.widget.RoundedCornersTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/**
 * 对外API接口
 */
public class ImageLoader {

    /**
     * This is null while only null contexts were passed, because the constructor returns early.
     */
    private Context appContext;
    /**
     * Shared instance; getInstance replaces it only while it is null or was built from a null
     * context.
     */
    private static ImageLoader instance;
    /**
     * Log tag used by the asset loader through Logger; preloadImage logs under its own separate
     * tag.
     */
    private static final String TAG = "ImageLoadUtil";

    /**
     * Stores the application context rather than the one passed in, because the application
     * context outlives any Activity given here. It then registers Glide's view tag id. A null
     * context skips both steps and leaves appContext null.
     */
    private ImageLoader(Context context) {
        if (context == null) {
            return;
        }
        this.appContext = context.getApplicationContext();
        initGlideTagId();
    }

    /**
     * The first non-null context passed fixes the instance. Later calls ignore their argument and
     * return the same object.
     */
    public static ImageLoader getInstance(Context context) {
        // A call with a null context leaves appContext null, so that instance is thrown away and
        // rebuilt on the next call. Once appContext is set, this branch is never taken again.
        if (instance == null || instance.appContext == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Makes Glide keep its request on each view under R.id.glide_tag_id instead of the plain view
     * tag, so callers can still use View.setTag. Glide refuses to change the tag id once one is
     * set or a view request has begun. The exception is therefore caught and printed so
     * construction is not aborted.
     */
    private static void initGlideTagId() {
        try {
            ViewTarget.setTagId(R.id.glide_tag_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据URL同步下载图片
     *
     * @param url
     */
    public Bitmap loadBitmapSync(String url) {
        // An empty URL gives null without starting any request.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Decodes straight to a Bitmap, bypassing the memory cache and preferring RGB_565. For
            // example, a 1000x1000 image then needs about 2 MB instead of the 4 MB it takes as
            // ARGB_8888.
            GlideRequestBuilder<Bitmap> builder = RequestManagerHolder.with(appContext).asBitmap().load(url);
            builder.skipMemoryCache(true).format(DecodeFormat.PREFER_RGB_565);
            // submit() starts the request and get() blocks this thread until decoding ends. The
            // call therefore belongs on a background thread; Glide rejects a blocking get() on the
            // main thread.
            return builder.submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached after interruption or a failed load such as an unreachable URL or undecodable
        // data, so null signals failure as well as empty input.
        return null;
    }

    /**
     * 设置加载图片
     *
     * @param url
     * @param imageView
     */
    public void displayImage(String url, ImageView imageView) {
        // An empty URL or null view returns before any request is built, leaving the view as it
        // was.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url)
                .format(DecodeFormat.PREFER_RGB_565);
        // With no connection, onlyRetrieveFromCache makes Glide serve the image from its memory or
        // disk cache, or fail, instead of fetching from the network. With a connection the request
        // is unrestricted. The same switch recurs in the URL, File and Uri methods below.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        // into() clears any earlier Glide request on this ImageView and starts the new one
        // asynchronously.
        builder.into(imageView);

    }

    /**
     * Does nothing at all unless the listener is non-null. If keepPreferFormat is true, no
     * format() call is made and the builder's default decode format applies; if false, RGB_565 is
     * forced.
     */
    public void displayImageWithListener(String url, final ImageView imageView, RequestListener<Drawable> listener, boolean keepPreferFormat) {
        if (TextUtils.isEmpty(url) || imageView == null || listener == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url);
        // Disables Glide's transition, so the loaded image replaces the placeholder at once.
        builder.dontAnimate();
        if (!keepPreferFormat) {
            /**
             * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码
             * PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
             */
            builder.format(DecodeFormat.PREFER_RGB_565);
        }

        // The listener hears the outcome before the view is updated; if it returns true, Glide
        // leaves the ImageView untouched.
        builder.listener(listener);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * Unlike its neighbours, this method guards with a positive check instead of an early return.
     * An empty URL or null view still starts no request.
     */
    public void displayImageWithCallback(String url, final ImageView imageView, final Callback callback) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            if (callback != null) {
                                callback.onError();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return false;
                        }

                    });
            /**
             * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码
             * PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
             */
            builder.format(DecodeFormat.PREFER_RGB_565);
            if (!NetworkUtil.isNetworkAvailable(appContext)) {
                builder.onlyRetrieveFromCache(true);
            }
            builder.into(imageView);
        }
    }

    /**
     * The radius goes through DensityUtils.dip2px before reaching RoundedCornersTransformation.
     * The size-and-transform variants below pass their radius without that step.
     */
    public void displayImageWithTransform(String url, final ImageView imageView, int bitmapTransformRadius, Callback callback) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }
        });
        // skipMemoryCache keeps the rounded result out of the memory cache, so each call decodes
        // again from the disk cache or the source.
        builder.format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(true);
        builder.transform(new RoundedCornersTransformation(DensityUtils.dip2px(appContext, bitmapTransformRadius)));
        // Because memory caching is skipped, an offline load here can only be served from the disk
        // cache.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);

    }

    //加载本地图片
    public void displayResourceImageWithTransform(int resourceId, ImageView imageView, int bitmapTransformRadius) {
        // Android resource ids are positive, so zero or a negative id is rejected. The image comes
        // from the app's resources, so there is no offline switch.
        if (imageView == null || resourceId <= 0) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(resourceId);
        builder.format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(true);
        builder.transform(new RoundedCornersTransformation(DensityUtils.dip2px(appContext, bitmapTransformRadius)));
        builder.into(imageView);
    }

    public void displayImageNoDiskCache(String url, final ImageView imageView, final Callback callback) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        // DiskCacheStrategy.NONE keeps the result off disk and skipMemoryCache keeps it out of
        // memory. On a connected device, the URL is therefore fetched and decoded anew on every
        // call.
        builder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).format(DecodeFormat.PREFER_RGB_565);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * 设置加载图片，带占位图
     *
     * @param url
     * @param imageView
     */
    public void displayImageWithPlaceholder(String url, ImageView imageView, int placeholderId) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // The callee repeats these checks; the null Callback means the outcome is not reported.
        displayImageWithPlaceholderAndCallback(url, imageView, placeholderId, null);
    }

    /**
     * 设置加载图片，带占位图
     *
     * @param url
     * @param imageView
     */
    public void displayImageWithDrawable(String url, ImageView imageView, Drawable drawable) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // Delegates with a null Callback, so success and failure go unreported.
        displayImageWithDrawableAndCallback(url, imageView, drawable, null);
    }

    public void displayImageWithDrawableAndCallback(String url, final ImageView imageView, Drawable drawable, final Callback callback) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        /**
         * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码
         * PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
         */
        builder.format(DecodeFormat.PREFER_RGB_565).placeholder(drawable);
        // The supplied Drawable object is shown while the request runs; no separate error image is
        // set.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    public void displayImageWithPlaceholderAndCallback(String url, final ImageView imageView, int placeholderId, final Callback callback) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        // The placeholder shows while loading. No error image is set, and Glide falls back to the
        // placeholder when a load fails.
        builder.placeholder(placeholderId).format(DecodeFormat.PREFER_RGB_565);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    public void displayImageWithSizeAndCallback(String url, ImageView imageView, int placeholderId, int errorId, final int width, final int height, final Callback callback) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        /**
         * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码
         * PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
         */
        builder.placeholder(placeholderId).error(errorId).format(DecodeFormat.PREFER_RGB_565);
        // The corner radius is fixed at 2 and used without dp conversion, whatever the caller's
        // sizes.
        builder.transform(new RoundedCornersTransformation(2));
        // override asks Glide for a width x height image instead of using the ImageView's measured
        // size. For example, 200 and 100 bound the decode to 200x100 pixels even if the view is
        // larger.
        builder.override(width, height);

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    public void displayImageWithSizeTransformAndCallback(String url, ImageView imageView, int placeholderId, int errorId, final int width, final int height, final int bitmapTransformRadius, final Callback callback) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        /**
         * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码
         * PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
         */
        builder.placeholder(placeholderId).error(errorId).format(DecodeFormat.PREFER_RGB_565);
        // The caller's radius goes to RoundedCornersTransformation unchanged, with no dip2px step.
        builder.transform(new RoundedCornersTransformation(bitmapTransformRadius));
        builder.override(width, height);

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * Uses the same sizing as the callback variant, but with no corner rounding and no listener.
     */
    public void displayImageWithSize(String url, ImageView imageView, int placeholderId, int errorId, final int width, final int height) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url);
        /**
         * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码
         * PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
         */
        builder.placeholder(placeholderId).error(errorId).format(DecodeFormat.PREFER_RGB_565);
        builder.override(width, height);

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * The caller chooses the DecodeFormat. Placeholder, error and size are set in one chain before
     * the offline switch.
     */
    public void displayImageWithSizeAndFormat(String url, ImageView imageView, int placeholderId, int errorId, final int width, final int height, DecodeFormat format) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url)
                .placeholder(placeholderId).error(errorId).format(format).override(width, height);

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * One resource serves as both placeholder and error image, so a failed load, or an offline
     * miss in the cache, keeps showing it.
     */
    public void displayImageWithPlaceholderAt(String url, int resId, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url)
                .placeholder(resId).error(resId).format(DecodeFormat.PREFER_RGB_565);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * Differs from displayImageWithPlaceholderAt only by skipMemoryCache(true), which forces a
     * fresh decode on each call.
     */
    public void displayImageWithPlaceholderDontAnimate(String url, int resId, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url)
                .placeholder(resId).error(resId).format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(true);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * Like displayImageWithPlaceholderAt, but one Drawable object fills both the placeholder and
     * error roles.
     */
    public void displayImageWithDrawableFallback(String url, Drawable drawable, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url)
                .placeholder(drawable).error(drawable).format(DecodeFormat.PREFER_RGB_565);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * 设置加载图片的指定大小 成功、失败回调
     *
     * @param url
     * @param imageView
     */
    public void displayImageWithRangeAndCallback(String url, ImageView imageView, final int width, final int height, final Callback callback) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        // Bounds the decode to width x height like the size methods, but sets no placeholder or
        // error image.
        builder.format(DecodeFormat.PREFER_RGB_565).override(width, height);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * 设置加载图片
     *
     * @param bitmapTarget
     */
    public void loadBitmapIntoTarget(String url, Target<Bitmap> bitmapTarget, int placeHolderId) {
        // asBitmap makes Glide hand a Bitmap rather than a Drawable to the caller's Target. That
        // Target receives the placeholder, the result and any failure; no view is involved.
        if (TextUtils.isEmpty(url) || bitmapTarget == null) {
            return;
        }
        GlideRequestBuilder<Bitmap> builder = RequestManagerHolder.with(appContext).asBitmap().load(url).format(DecodeFormat.PREFER_RGB_565).placeholder(placeHolderId);

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(bitmapTarget);
    }

    /**
     * 设置加载本地File的图片显示
     *
     * @param imageView
     */
    public void displayFileImage(File file, final ImageView imageView, final Callback callback) {
        if (imageView == null || file == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(file).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        /**
         * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码
         * PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
         */
        builder.format(DecodeFormat.PREFER_RGB_565);
        // The offline switch applies here as well, even though the source is a local File.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    public void displayFileImageNoCallback(File file, ImageView imageView) {
        if (imageView == null || file == null) {
            return;
        }
        // Delegates with a null Callback, so the outcome goes unreported.
        displayFileImage(file, imageView, null);
    }

    /**
     * 设置加载Uri地址的图片显示
     *
     * @param imageView
     */
    public void displayUriImage(Uri uri, final ImageView imageView, final Callback callback) {
        if (imageView == null || uri == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        /**
         * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码
         * PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
         */
        builder.format(DecodeFormat.PREFER_RGB_565);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    public void displayUriImageNoCallback(Uri uri, ImageView imageView) {
        // Performs no checks itself; displayUriImage returns early for a null Uri or null view.
        displayUriImage(uri, imageView, null);
    }

    /**
     * 设置加载本地资源图片显示
     *
     * @param imageView
     */
    public void displayResourceImage(int resId, ImageView imageView) {
        if (imageView == null || resId <= 0) {
            return;
        }
        // Resource loads take no offline switch, since the data is packaged with the app.
        RequestManagerHolder.with(appContext).load(resId).format(DecodeFormat.PREFER_RGB_565).into(imageView);
    }

    //加载本地资源图片到 ImageView，不设置解码格式
    public void displayResourceImageNoFormat(int resId, ImageView imageView) {
        if (imageView == null || resId <= 0) {
            return;
        }
        // Without a format() call, the builder's default decode format applies.
        RequestManagerHolder.with(appContext).load(resId).into(imageView);
    }

    public void displayResourceImageWithPlaceholder(int resId, ImageView imageView, int placeholderId) {
        if (imageView == null || resId <= 0) {
            return;
        }
        // placeholderId shows until resId has been decoded.
        RequestManagerHolder.with(appContext).load(resId).placeholder(placeholderId).format(DecodeFormat.PREFER_RGB_565).into(imageView);
    }

    public void displayImageWithPlaceholderAndError(String url, ImageView imageView, int placeholder, int error) {
        // Passes every argument straight to the builder, with no offline switch and no decode
        // format.
        RequestManagerHolder.with(appContext).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    private String extractFileName(String path) {
        String fileName = path;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http:") || path.startsWith("https:")) {
            int lastIndex = path.lastIndexOf("/");
            if (lastIndex > 0) {
                if (path.length() > lastIndex) {
                    fileName = path.substring(lastIndex + 1, path.length());
                }
            }
        }
        return fileName;
    }

    public String joinPath(String filePath, String prefixPath) {
        return prefixPath + stripPathSeparators(filePath);
    }

    private String stripPathSeparators(String filePath) {
        String newPath = null;
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // replaceAll takes a regex, but slash and colon have no special meaning there, so every
        // occurrence is removed literally.
        newPath = filePath.replaceAll("/", "");
        newPath = newPath.replaceAll(":", "");
        return newPath;
    }

    /**
     * 从assets文件夹加载图片
     *
     * @param context
     * @param parentPath
     * @param urlPath
     * @return
     */
    public Bitmap loadBitmapFromAssets(Context context, String parentPath, String urlPath) {
        InputStream is = null;
        Bitmap bitmap = null;
        String fileName = extractFileName(urlPath);
        final String filePath = parentPath + "/" + fileName;

        try {
            // A null context falls back to the stored application context.
            if (context == null) {
                context = appContext;
            }
            is = context.getAssets().open(filePath);
            //利用BitmapFactory本身加载图片，返回一个Bitmap对象
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Unlike the RGB_565 used by most Glide calls, ARGB_8888 keeps 4 bytes per pixel with
            // full alpha.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeStream returns null when the data holds no decodable image, and that null is
            // returned to the caller.
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            Logger.e(TAG, "IOException catched");
            return null;
        } catch (OutOfMemoryError e) {
            Logger.e(TAG, "getBitmapFromAssetFile OOM Error");
            e.printStackTrace();
            return null;
        } finally {
            // 一定要记住调用 InputStream.close()
            if (is != null)
                try {
                    // The finally block runs on every exit, including both early returns, so the
                    // asset stream is always closed.
                    is.close();
                } catch (IOException e) {
                    Logger.e(TAG, "IOException catched");
                }
        }
        return bitmap;
    }

    /**
     * Static, so it needs no instance or context. A null file throws inside the try and ends in
     * null, as does any other failure or a path that is not a regular file.
     */
    public static Bitmap decodeBitmapFile(File file) {
        Bitmap bitmap = null;
        FileInputStream fis = null;

        try {
            if (file.isFile()) {
                fis = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public void displayImageArgbWithCallback(String url, final ImageView imageView, int placeholderId, final Callback callback) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequestBuilder<Drawable> builder = RequestManagerHolder.with(appContext).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }

        });
        // placeholderId is used only as the error image, so nothing is shown while loading.
        // ARGB_8888 keeps full colour depth and alpha.
        builder.error(placeholderId).format(DecodeFormat.PREFER_ARGB_8888);
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            builder.onlyRetrieveFromCache(true);
        }
        builder.into(imageView);
    }

    /**
     * 预先加载图片
     */
    public void preloadImage(String url, int width, int height) {
        // Loads url into Glide's caches at width x height without any view, so a later load of the
        // same URL and size can come from cache. The outcome is only logged, and exceptions thrown
        // while building the request are caught here.
        try {
            Log.e("tagshe", "加载了图片：" + url);
            RequestOptions options = new RequestOptions();
            // DiskCacheStrategy.ALL stores both the original data and the decoded, resized result
            // on disk.
            RequestManagerHolder.with(appContext)
                    .load(url)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("tagshe", "加载失败");
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e("tagshe", "图片加载成功");
                            return false;
                        }
                    })
                    .apply(options
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    //设置缓存
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    /**
                     * PREFER_ARGB_8888表示图片使用ARGB8888格式来解码 PREFER_RGB_565表示图片使用RGB565格式来解码，这种格式解码的图片更加省内存
                     */
                    .preload(width, height);
            //预加载图片到内存中
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("tagshe", "error加载图片");
        }
    }

}
