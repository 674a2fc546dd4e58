/*
 * A Glide bitmap transformation that rounds the corners of a bitmap with a fixed pixel radius,
 * using TransformationUtils.roundedCorners and the given bitmap pool. Instances with the same
 * radius are equal, hash alike and write the same disk cache key, so Glide can reuse cached
 * results between them.
 */
package com.veltetor.base.widget;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners";
    private static final byte[] ID_BYTES;
    private final int roundingRadius;

    public RoundedCornersTransformation(int roundingRadius) {
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used here, and the bitmap keeps its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, this.roundingRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation)o;
            return this.roundingRadius == other.roundingRadius;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Util.hashCode(-569625254, Util.hashCode(this.roundingRadius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is appended as four big-endian bytes after the ID bytes, so a radius of 8
        // adds 00 00 00 08.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(this.roundingRadius).array();
        messageDigest.update(radiusData);
    }

    static {
        ID_BYTES = ID.getBytes(CHARSET);
    }
}
