/*
 * Draws a toggle whose thumb position runs from 0 at the left end to 1 at the right end.
 * setChecked changes the state and either jumps thumbPosition to the end or animates it there,
 * redrawing on each step. onDraw takes the track colour from the state and the thumb's place from
 * thumbPosition.
 */
package com.veltetor.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white thumb that
 * slides to the new side over the animation duration. Its owner sets the state.
 */
public class SwitchButton extends View {
    private static final int COLOR_ON = Color.rgb(0x2E, 0xB8, 0x5C);
    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /**
     * Zero by default, so state changes jump without animation until setAnimationDuration is
     * called.
     */
    private long animationDuration;
    private float thumbPosition;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, so no animation restarts.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // A running animation is cancelled, and the new one starts from the thumb's current place.
        // A quick reversal therefore turns back from mid-track instead of jumping to an end.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animationDuration <= 0) {
            thumbPosition = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(thumbPosition, target).setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size of 48 by 28 dp is used when the parent leaves the size open.
        // resolveSize yields to an exact size and caps the default at an at-most limit.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre runs from radius to width minus radius. At width 48 and height 28,
        // position 0 puts it at 14 and position 1 at 34.
        float cx = radius + (getWidth() - height) * thumbPosition;
        // The thumb's radius is 3 dp less than half the track height, leaving a rim of track
        // colour around it.
        canvas.drawCircle(cx, radius, radius - 3 * getResources().getDisplayMetrics().density, paint);
    }
}
