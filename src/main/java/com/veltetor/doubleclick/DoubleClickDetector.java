/*
 * Turns raw touch events for a view id into single, double and triple tap outcomes.
 * handleTouchEvent tracks whether the finger strayed past a 10 px slop, and on a still ACTION_UP
 * it calls dispatchClick. resolveClickType then classifies the tap from the gap since the previous
 * tap on the same id, and the result goes to a DoubleClickHandler. A single click is delayed so
 * that a second tap can cancel it, and a quick third tap resets the state and sends nothing.
 */
package com.veltetor.doubleclick;

import android.os.Message;
import android.view.MotionEvent;

public class DoubleClickDetector {

    // 双击判断条件
    private long doubleClickInterval = 250;
    // 处理延迟
    private final long extraWindow = 200;
    /**
     * These are System.currentTimeMillis values for the tap before last and the last tap. A
     * lastClickTime of 0 makes the next gap huge, so that tap cannot pair with an old one.
     */
    private long previousClickTime = 0;
    private long lastClickTime = 0;
    /**
     * -1 means there is no tap to pair with, which is why handleTouchEvent rejects id -1.
     */
    private int lastClickId = -1;

    private final int DOUBLE_CLICK = 1;
    private final int MULTI_CLICK = 2;
    private final int SINGLE_CLICK = 3;

    private int lastClickType = SINGLE_CLICK;
    private long lastEventTime = 0;

    private static final long TOUCH_SLOP = 10;
    private boolean moved;

    private float downX;
    private float downY;

    private DoubleClickHandler handler = new DoubleClickHandler();

    public DoubleClickDetector() {
    }

    public DoubleClickDetector(DoubleClickListener listener) {
        handler.setClickListener(listener);
    }

    public void setListener(DoubleClickListener listener) {
        if (handler != null){
            handler.setClickListener(listener);
        }
    }

    /**
     * This also moves the triple-tap limit, which is this value plus the fixed 200 ms extraWindow.
     */
    public void setDoubleClickInterval(int doubleClickInterval) {
        this.doubleClickInterval = doubleClickInterval;
    }

    private void recordDownPosition(float x, float y) {
        downX = x;
        downY = y;
        moved = false;
    }

    /**
     * Once the finger strays 10 px or more on either axis, moved stays true until the next
     * ACTION_DOWN. From a down at (100,100), a move to (105,109) keeps it false, and a move to
     * (110,100) sets it.
     */
    private void updateMovedFlag(MotionEvent event) {
        if (Math.abs(event.getX() - downX) >= TOUCH_SLOP
                || Math.abs(event.getY() - downY) >= TOUCH_SLOP
                || moved) {
            moved = true;
        } else {
            moved = false;
        }
    }

    public void handleTouchEvent(int id, MotionEvent event) {
        if (event == null || id == -1) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordDownPosition(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                updateMovedFlag(event);
                break;
            case MotionEvent.ACTION_UP:

                // A drag is not a click.
                if (!moved) {
                    dispatchClick(id, event);

                }
                break;
        }
    }

    public void dispatchClick(int id, MotionEvent event) {
        Message msg = Message.obtain();
        int clickType = resolveClickType(id);
        // A double click removes every pending single-click message, whatever its id. It posts a
        // copy made with MotionEvent.obtain, so the handler gets an event separate from the
        // caller's.
        if (clickType == DOUBLE_CLICK) {
            //双击事件
            lastClickId = id;
            msg.what = DoubleClickHandler.MSG_DOUBLE_CLICK;
            msg.obj = MotionEvent.obtain(event);
            handler.removeMessages(DoubleClickHandler.MSG_SINGLE_CLICK);
            handler.sendMessage(msg);
        } else if (clickType == SINGLE_CLICK) {
            lastClickId = id;
            msg.what = DoubleClickHandler.MSG_SINGLE_CLICK;
            msg.arg1 = id;
            // The single click waits doubleClickInterval ms so that a second tap inside that
            // window can remove it.
            handler.sendMessageDelayed(msg, doubleClickInterval);
        } else {
            // On a third quick tap nothing is sent, and clearing the time and id makes the next
            // tap start fresh as a single click.
            lastClickTime = 0;
            lastClickId = -1;
        }
    }

    /**
     * With the default 250 ms interval, taps on one id at 1000, 1150 and 1300 ms give SINGLE,
     * DOUBLE and MULTI in turn. The first is SINGLE because no earlier id matches, the second is
     * DOUBLE because its 150 ms gap is under 250, and the third is MULTI because it follows a
     * double and comes within 450 ms.
     */
    private int resolveClickType(int id) {
        //默认为单击事件
        int clickType = SINGLE_CLICK;
        previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        if (lastClickId == id) {
            // A quick tap right after a double click is its third tap, not another double click.
            if (lastClickTime - previousClickTime < doubleClickInterval && lastClickType != DOUBLE_CLICK) {
                //连续点击间隔在双击判断间隔以内，判断为双击
                lastClickType = DOUBLE_CLICK;
                clickType = DOUBLE_CLICK;
            } else {
                if (lastClickType == DOUBLE_CLICK && lastClickTime - previousClickTime < doubleClickInterval + extraWindow) {
                    //连续点击出现3次
                    clickType = MULTI_CLICK;
                }
                lastClickType = clickType;
            }
        } else {
            lastClickType = SINGLE_CLICK;
        }
        return clickType;
    }

    /**
     * Call this last: it drops pending clicks, detaches the listener and discards the handler.
     */
    public void release() {
        if (handler != null){
            handler.removeMessages(DoubleClickHandler.MSG_SINGLE_CLICK);
            handler.removeMessages(DoubleClickHandler.MSG_DOUBLE_CLICK);
            handler.setClickListener(null);
            handler = null;
        }
    }
}
