/*
 * Runnable that compresses each image item needing it to at most 600 by 600, then messages the
 * feedback main activity to upload.
 */
package com.welvalor.sdk.activity;

import com.welvalor.sdk.util.ImageCompressor;
import com.welvalor.sdk.model.ImageItem;

import java.io.File;

class ImageCompressTask implements Runnable {
    final FeedbackMainActivity activity;

    ImageCompressTask(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (ImageItem item : activity.imageItems) {

            if (item.needsCompress()) {
                File compressedFile = ImageCompressor.compress(activity, item.getPath(), 600, 600);
                // A failed compression (null file) stores a null compressed path instead of
                // stopping the loop.
                String compressPath = compressedFile != null ? compressedFile.getAbsolutePath() : null;
                item.setCompressedPath(compressPath);
            }
        }


        // The upload message is sent once, after every item has been visited.
        activity.sendEmptyMessage(FeedbackMainActivity.UPLOAD_MESSAGE_WHAT);
    }
}
