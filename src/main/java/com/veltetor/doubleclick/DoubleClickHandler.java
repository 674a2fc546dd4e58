/*
 * Delivers the messages DoubleClickDetector posts. MSG_SINGLE_CLICK calls onClickEvent with the
 * view id from arg1, and MSG_DOUBLE_CLICK calls onDoubleClickEvent with the MotionEvent in obj.
 * With no listener set, both are dropped.
 */
package com.veltetor.doubleclick;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

/**
 * The implicit constructor calls the no-argument Handler constructor, so the handler binds to the
 * Looper of the creating thread and callbacks run there.
 */
public class DoubleClickHandler extends Handler {

    public static final int MSG_SINGLE_CLICK = 1001;
    public static final int MSG_DOUBLE_CLICK = 1002;

    private DoubleClickListener clickListener;

    public void setClickListener(DoubleClickListener listener){
        this.clickListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_SINGLE_CLICK) {
            if (clickListener != null){
                clickListener.onClickEvent(msg.arg1, true);
            }
        } else if (msg.what == MSG_DOUBLE_CLICK) {
            if (clickListener != null && msg.obj instanceof MotionEvent){
                clickListener.onDoubleClickEvent((MotionEvent) msg.obj);
            }
        }
    }

}
