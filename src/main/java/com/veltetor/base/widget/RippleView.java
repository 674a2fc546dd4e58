/*
 * Draws an expanding filled circle over this layout's content when it is pressed, driving the
 * animation from draw() through delayed invalidations. A press, caught in onTouchEvent or passed
 * on from onInterceptTouchEvent for touches aimed at children, fixes the centre and sets
 * animating. Each draw then advances frameCount, computes the radius and alpha, and posts the next
 * redraw. dispatchTouchEvent records whether the finger has lifted, which decides whether the
 * ripple moves into its fade-out phase or stops when the press phase ends. finishRipple resets the
 * shared animation state and notifies the completion listener.
 */
package com.veltetor.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.veltetor.base.R;
import com.veltetor.base.util.ResourceUtils;

/**
 * 水波纹效果控件
 */
public class RippleView extends LinearLayout {
    private static final int DEFAULT_ALPHA = 100;

    private Handler handler;
    // 动画是否再执行
    private boolean animating;
    // view的宽度
    private int viewWidth;
    // view的高度
    private int viewHeight;
    // 扩散的点
    private float centerX = -1;
    private float centerY = -1;
    // 波纹最大半径
    private float maxRadius = 0f;
    // 扩散时的默认不透明的
    private int alpha = DEFAULT_ALPHA;
    // 波纹的刷新频率
    private int frameRate;
    // 当前半径
    float currentRadius = 0;
    // 波纹颜色
    private int rippleColor;
    // 画笔
    private Paint paint;
    // 边框尺寸
    private int ripplePadding;
    // 波纹是否在中间显示
    private Boolean centered;
    // 波纹已绘制的帧数
    private int frameCount = 0;
    // 手指抬起
    private boolean released;
    // 持续时间
    private int downDuration;
    /**
     * Durations are in milliseconds and radii in pixels: the press phase grows to downRadius over
     * downDuration, and the release phase grows from downRadius to upRadius over upDuration while
     * fading out.
     */
    private int downRadius;
    private int upDuration;
    private int upRadius;

    private final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public RippleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        // In the layout editor the method stops here, leaving paint and handler null;
        // setRippleColor tolerates that by checking paint.
        if (isInEditMode()) {
            return;
        }


        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        rippleColor = a.getColor(R.styleable.RippleView_rv_color, ResourceUtils.getColor(context, R.color.ripple_common_color));
        centered = a.getBoolean(R.styleable.RippleView_rv_centered, false);
        // frameRate serves as the milliseconds between frames: each frame adds frameRate to the
        // elapsed time and posts the next invalidate that many milliseconds later.
        frameRate = a.getInteger(R.styleable.RippleView_rv_framerate, 10);
        ripplePadding = a.getDimensionPixelSize(R.styleable.RippleView_rv_ripplePadding, 0);
        downRadius = a.getDimensionPixelSize(R.styleable.RippleView_rv_downRadius, 100);
        upRadius = a.getDimensionPixelSize(R.styleable.RippleView_rv_upRadius, 120);
        downDuration = a.getInteger(R.styleable.RippleView_rv_downDuration, 20);
        upDuration = a.getInteger(R.styleable.RippleView_rv_upDuration, 70);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);

        // A LinearLayout skips its own drawing by default, so this is needed for the overridden
        // draw to run the animation.
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);
        setClickable(true);

        handler = new Handler();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (animating) {
            canvas.save();
            // Press phase, where the radius grows linearly with elapsed time. With the defaults
            // (frameRate 10, downDuration 20, downRadius 100), frames 0, 1 and 2 give elapsed
            // times of 0, 10 and 20 ms and radii of 0, 50 and 100.
            if (frameCount * frameRate <= downDuration) {
                currentRadius = downRadius * ((float) (frameCount * frameRate) / downDuration);
                handler.postDelayed(invalidateRunnable, frameRate);
                frameCount++;
            } else {
                // Once the press phase is over, a lifted finger moves on to the release phase,
                // while a finger still down stops the animation and resets its state, so no
                // visible circle remains.
                if (released) {
                    if (frameCount * frameRate - downDuration >= upDuration) {
                        finishRipple(canvas);
                    } else {
                        // Release phase, where alpha falls from 100 toward 0 and the radius rises
                        // from downRadius toward upRadius. With the defaults, frame 3 is 10 ms
                        // into a 70 ms phase, giving alpha 85 and a radius of about 102.9; the
                        // phase ends at frame 9, when 70 ms have passed.
                        int newAlpha = (int) ((1 - ((frameCount * frameRate - downDuration) / (float) upDuration)) * DEFAULT_ALPHA);
                        alpha = newAlpha <= DEFAULT_ALPHA ? newAlpha : DEFAULT_ALPHA;
                        currentRadius = downRadius + (upRadius - downRadius) * ((frameCount * frameRate - downDuration) / (float) upDuration);
                        handler.postDelayed(invalidateRunnable, frameRate);
                        frameCount++;
                    }
                } else {
                    animating = false;
                    frameCount = 0;
                    currentRadius = 0;
                    alpha = DEFAULT_ALPHA;
                }
            }

            if (frameCount == 0) {
                canvas.save();
            }
            paint.setAlpha(alpha);
            // While the circle is no larger than downRadius, an extra invalidate is requested on
            // top of the posted one, which keeps redraws going through the press phase.
            if (currentRadius <= downRadius) {
                canvas.drawCircle(centerX, centerY, currentRadius, paint);
                invalidate();
            } else {
                canvas.drawCircle(centerX, centerY, currentRadius, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void startRipple(final MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        beginRipple(x, y);
    }

    public void startRippleAt(final float centerX, final float centerY) {
        beginRipple(centerX, centerY);
    }

    private void beginRipple(float x, float y) {
        // A press during a running ripple, or on a disabled view, is ignored.
        if (!isEnabled() || animating) {
            return;
        }
        maxRadius = Math.min(viewWidth, viewHeight);
        maxRadius = Math.min(maxRadius, downRadius);
        maxRadius -= ripplePadding;

        // Centred ripples use the middle of the measured size, computed with integer division,
        // instead of the touch point.
        if (centered) {
            centerX = this.getMeasuredWidth() / 2;
            centerY = this.getMeasuredHeight() / 2;
        } else {
            centerX = x;
            centerY = y;
        }
        animating = true;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a lift marks the press as released and requests a redraw so the release phase can
        // start; any other event, including a new press, clears the flag.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            released = true;
            invalidate();
        } else {
            released = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Feeding intercepted events to onTouchEvent lets a press on a child view start the ripple
        // too; the result is discarded and interception follows the superclass.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press starts the ripple at the touch point.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startRipple(event);
        }
        return super.onTouchEvent(event);
    }

    private OnRippleCompleteListener completeListener;

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        completeListener = listener;
    }

    public void setRippleColor(final int color) {
        this.rippleColor = color;
        if (paint != null) {
            paint.setColor(color);
        }
    }

    /**
     * Runs from draw() when the release phase ends: it clears all per-ripple state so the next
     * press can start, then tells the listener and redraws without the circle.
     */
    private void finishRipple(Canvas canvas) {
        animating = false;
        released = false;
        frameCount = 0;
        currentRadius = 0;
        alpha = DEFAULT_ALPHA;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && canvas != null) {
            canvas.restore();
        }

        if (completeListener != null) {
            completeListener.onComplete(this);
        }
        invalidate();
    }
}
