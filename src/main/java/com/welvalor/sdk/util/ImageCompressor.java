/*
 * Decodes a picture near the target size, scales it down to fit exactly, and writes it as a JPEG
 * at quality 80 into the app's cache directory.
 */
package com.welvalor.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvalor.sdk.decode.BitmapDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a smaller JPEG copy of a picture into the cache directory for upload.
 */
public class ImageCompressor {

    /** The copy fits within maxWidth x maxHeight; null when the picture can't be read or written. */
    public static File compress(Context context, final String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = new BitmapDecoder() {
            @Override
            public Bitmap decodeStream(BitmapFactory.Options options) {
                return BitmapFactory.decodeFile(path, options);
            }
        }.decode(maxWidth, maxHeight);
        // An unreadable file decodes to null.
        if (bitmap == null) {
            return null;
        }
        // The scale is the tighter of the two ratios, capped at 1 so nothing grows: a 2000x1500
        // decode into 1080x1920 gives min(0.54, 1.28) = 0.54, hence 1080x810.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max keeps each side at least one pixel for very thin images.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        // nanoTime gives each copy its own file name.
        File file = new File(context.getCacheDir(), "feedback_" + System.nanoTime() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
