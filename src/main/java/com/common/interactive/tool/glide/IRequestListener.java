/*
 * Callbacks for an image load: one reports a failure with its exception, the other delivers the
 * loaded drawable.
 */
package com.common.interactive.tool.glide;

import android.graphics.drawable.Drawable;

public interface IRequestListener {
    boolean onLoadFailed(Exception e, Object model, boolean isFirstResource);

    boolean onResourceReady(Drawable resource, Object model, boolean isFromMemoryCache);
}
