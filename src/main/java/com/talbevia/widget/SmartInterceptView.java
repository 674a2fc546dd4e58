/*
 * A RelativeLayout that can take over all touches from its children. While the intercept flag is
 * true, onInterceptTouchEvent claims every event, so it goes to this view's own onTouchEvent;
 * while the flag is false, the normal RelativeLayout rules decide.
 */
package com.talbevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SmartInterceptView extends RelativeLayout {
    /**
     * 是否拦截触摸事件
     */
    private boolean intercept;

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public boolean getIntercept() {
        return intercept;
    }

    public SmartInterceptView(Context context) {
        super(context);
    }

    public SmartInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartInterceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * intercept 为 true 时拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
