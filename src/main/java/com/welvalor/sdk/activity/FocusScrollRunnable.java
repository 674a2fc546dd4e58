/*
 * Task that asks the feedback main activity, reached through the focus listener that posts it, to
 * adjust its list scroll.
 */
package com.welvalor.sdk.activity;

class FocusScrollRunnable implements Runnable {
    final InputFocusListener holder;

    FocusScrollRunnable(InputFocusListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.adjustListScroll();
    }
}
