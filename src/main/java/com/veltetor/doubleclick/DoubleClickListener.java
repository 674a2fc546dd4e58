/*
 * Receives tap results: whether a tap on an id was single, and the touch event of a double tap.
 */
package com.veltetor.doubleclick;

import android.view.MotionEvent;

/**
 * Told of the taps that {@link DoubleClickDetector} classifies.
 */
public interface DoubleClickListener {

    void onClickEvent(int id, boolean single);

    void onDoubleClickEvent(MotionEvent event);
}
