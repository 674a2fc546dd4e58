/*
 * Describes one image load: the URL, a cache key derived from it, priority, cache flags, a size
 * and a callback. It also keeps a weak reference to the target ImageView, so a pending request
 * does not keep the view alive. Construction tags the view with the URL, and width and height are
 * measured from the view on each call. Ordering delegates to the executor taken from the loader's
 * config, and equality uses the URL, the current view and the priority.
 */
package com.welvalor.sdk.request;

import android.widget.ImageView;

import com.welvalor.sdk.config.ImageSize;
import com.welvalor.sdk.image.decode.KeyGenerator;
import com.welvalor.sdk.decode.ViewSizeUtils;
import com.welvalor.sdk.image.executor.Executor;
import com.welvalor.sdk.image.loader.DisplayCallback;
import com.welvalor.sdk.image.loader.ImageLoader;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class ImageRequest implements Comparable<ImageRequest> {

    /** 图片的URL */
    public String url = "";

    /** 缓存key */
    public String cacheKey = "";

    public int priority = 0;

    public boolean noMemoryCache = false;

    public boolean noDiskCache = false;

    public DisplayCallback callback;

    public ImageSize size;

    Reference<ImageView> viewRef;

    /**
     * Read from the loader singleton when the request is built, so later executor changes don't
     * reach existing requests.
     */
    Executor executor = ImageLoader.getInstance().getConfig().executor;

    public ImageRequest(ImageView view, String url, ImageSize size,
                        DisplayCallback callback) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.size = size;
        this.callback = callback;
        this.url = url;
        // The view must be non-null here, and its tag is set to this URL.
        view.setTag(url);
        this.cacheKey = KeyGenerator.generate(this.url);
    }

    public int compareWith(ImageRequest another) {
        // compareTo defers here, so sorting requests follows whatever executor.compare returns.
        return executor.compare(this, another);
    }

    public ImageView getView() {
        return viewRef.get();
    }

    /**
     * Once the view is collected, viewRef.get() returns null and ViewSizeUtils falls back to 200.
     */
    public int getWidth() {
        return ViewSizeUtils.getViewWidth(viewRef.get());
    }

    public int getHeight() {
        return ViewSizeUtils.getViewHeight(viewRef.get());
    }

    @Override
    public int compareTo(ImageRequest another) {
        return compareWith(another);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        ImageRequest other = (ImageRequest) o;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        // Views are compared by their referents at call time, so two requests whose views were
        // both collected match on this part.
        if (viewRef == null) {
            if (other.viewRef != null)
                return false;
        } else if (!Objects.equals(viewRef.get(), other.viewRef.get()))
            return false;
        if (priority != other.priority)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        result = prime * result
                + ((viewRef == null) ? 0 : Objects.hashCode(viewRef.get()));
        result = prime * result + priority;
        return result;
    }

}
