/*
 * Clips this layout's child drawing to rounded corners by painting the children into an offscreen
 * layer and erasing the corner areas from it. Each corner has its own radius from the
 * RoundAngleFrameLayout attributes, each defaulting to the shared radius, which itself defaults to
 * 0. dispatchDraw saves the layer, draws the children, cuts each corner with a DST_OUT paint, and
 * restores the layer onto the canvas.
 */
package com.veltetor.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.veltetor.base.R;

public class RoundLayout extends FrameLayout {

	private Paint cornerPaint;
	private Paint layerPaint;
	/**
	 * Radii are in pixels; a corner with a radius of 0 or less is left square, so a layout created
	 * without attributes is not rounded at all.
	 */
	private float topLeftRadius, bottomLeftRadius, topRightRadius,
			bottomRightRadius;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            final float radius = ta.getDimension(R.styleable.RoundAngleFrameLayout_radius, 0);
            topLeftRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_topLeftRadius, radius);
            topRightRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_topRightRadius, radius);
            bottomLeftRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_bottomLeftRadius, radius);
            bottomRightRadius = ta.getDimension(R.styleable.RoundAngleFrameLayout_bottomRightRadius, radius);
            ta.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases the destination wherever the source is drawn, scaled by the source alpha,
        // so this opaque paint removes the corner pixels fully and its colour never shows.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer confines the erasing to the children's pixels; the view's own background is
        // drawn before dispatchDraw and outside this layer, so it keeps square corners.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        canvas.restore();
    }

    /**
     * The path covers the area between the square corner and the quarter circle: with radius 10 it
     * runs from (0,10) to the corner (0,0) to (10,0), then along the arc of the oval (0,0)-(20,20)
     * back toward (0,10), and closing it leaves just the corner sliver.
     */
    private void drawTopLeftCorner(Canvas canvas) {
    	if (topLeftRadius <= 0) {
            return;
        }

        Path corner = new Path();

        corner.moveTo(0, topLeftRadius);
        corner.lineTo(0, 0);
        corner.lineTo(topLeftRadius, 0);
        corner.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
        corner.close();

        canvas.drawPath(corner, cornerPaint);
    }

    /**
     * The other three corners mirror the top-left shape using the view's width and height, each
     * arc lying in a square whose side is twice its radius, pushed into that corner.
     */
    private void drawTopRightCorner(Canvas canvas) {
    	if (topRightRadius <= 0) {
            return;
        }
        int width = getWidth();

        Path corner = new Path();
        corner.moveTo(width - topRightRadius, 0);
        corner.lineTo(width, 0);
        corner.lineTo(width, topRightRadius);
        	corner.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
        corner.close();

        canvas.drawPath(corner, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
    	if (bottomLeftRadius <= 0) {
            return;
        }
        int height = getHeight();

        Path corner = new Path();
        corner.moveTo(0, height- bottomLeftRadius);
        corner.lineTo(0, height);
        corner.lineTo(bottomLeftRadius, height);
        	corner.arcTo(new RectF(0, height - bottomLeftRadius * 2, 0 + bottomLeftRadius * 2, height), 90, 90);
        corner.close();

        canvas.drawPath(corner, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
    	if (bottomRightRadius <= 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();

        Path corner = new Path();
        corner.moveTo(width - bottomRightRadius, height);
        corner.lineTo(width, height);
        corner.lineTo(width, height - bottomRightRadius );
        	corner.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
        corner.close();

        canvas.drawPath(corner, cornerPaint);
    }
}
