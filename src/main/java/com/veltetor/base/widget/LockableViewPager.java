/*
 * A ViewPager whose swiping and single-argument page changes can be switched off with setLocked,
 * and which can treat nested ViewPagers as unscrollable so that it takes horizontal drags itself.
 * While locked, both touch handlers report each event as not handled.
 */
package com.veltetor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 *  禁止左右滑动的ViewPager
 */
public class LockableViewPager extends ViewPager {

    private boolean locked = false;

    private boolean canScroll = true;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An IllegalArgumentException thrown by the superclass touch handling is swallowed, and
        // the event is reported as not consumed.
        try {
            return !this.locked && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return !this.locked && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        // With canScroll set, any nested ViewPager below this one counts as unscrollable, so
        // ViewPager does not leave the drag to it.
        if (v != this && this.canScroll && v instanceof ViewPager) {
            return false;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        if (!this.locked) {
            super.setCurrentItem(item);
        }
    }
}
