/*
 * Sorts by priority: 5 against 2 gives 2 - 5 = -3, so 5 loads first.
 */
package com.welvalor.sdk.image.executor;

import com.welvalor.sdk.request.ImageRequest;

/**
 * Higher priority first.
 */
public class DefaultExecutor implements Executor {
    @Override
    public int compare(ImageRequest first, ImageRequest second) {
        return second.priority - first.priority;
    }
}
