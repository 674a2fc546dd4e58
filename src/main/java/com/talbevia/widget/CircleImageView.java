/*
 * Image view that draws its image clipped to a circle, center-cropped, with an optional ring
 * border. The current image is kept as a bitmap, which updateShader wraps in a BitmapShader. From
 * the view size and border width it derives the border radius, the image radius and a
 * scale-and-offset matrix. onDraw only paints two circles with the prepared paints. A new image,
 * border width or size reruns updateShader, while a border color change only recolors the paint.
 */
package com.talbevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talbevia.R;

public class CircleImageView extends ImageView {

    /**
     * Positions within the R.styleable.CircleImageView array read through the TypedArray. They
     * must match the order of the attributes in that array.
     */
    private static final int BORDER_COLOR_INDEX = 0;
    private static final int BORDER_WIDTH_INDEX = 1;
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_COLOR = Color.WHITE;
    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private float borderRadius;
    private int bitmapHeight;
    private int bitmapWidth;
    private float imageRadius;
    private BitmapShader shader;
    private Bitmap bitmap;
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = 0;
    /**
     * Neither flag has an initializer, so a value set while the superclass constructor runs is not
     * reset afterwards. The constructor relies on this.
     */
    private boolean pendingSetup;
    private boolean initialized;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly, because the override below only validates and never
        // applies a scale type.
        super.setScaleType(SCALE_TYPE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = typedArray.getDimensionPixelSize(BORDER_WIDTH_INDEX, 0);
        borderColor = typedArray.getColor(BORDER_COLOR_INDEX, DEFAULT_BORDER_COLOR);
        typedArray.recycle();

        // An image setter reached while the superclass constructor ran found initialized false and
        // only set pendingSetup. The deferred setup runs here, now that the border attributes have
        // been read.
        initialized = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only CENTER_CROP is accepted. Passing it again does nothing, and any other value throws.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The centers use integer division, so a view 101 pixels wide is centered at 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        if (borderWidth != 0) {
            // A stroke straddles its path, so drawing it at borderRadius puts its outer edge at
            // the edge of the view.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii and the matrix depend on getWidth and getHeight, which are zero until the
        // first layout.
        updateShader();
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. A ColorDrawable, or any drawable with no
     * intrinsic size (such as a shape without a size), is rendered into a 1x1 bitmap that the
     * shader stretches. Any other drawable is rendered at its intrinsic size. If memory
     * runs out, the result is null and updateShader keeps its previous state.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        // Without a bitmap, the previous shader and radii are kept.
        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        // Example: a 100x100 view with borderWidth 4 gives borderRadius 48, so the stroke spans
        // radius 46 to 50. imageRect runs from 4 to 96, giving imageRadius 46, so the image meets
        // the ring's inner edge.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);
        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        imageRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);
        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);
        // This compares aspect ratios without dividing, and the longer side gets cropped. Example:
        // a 200x100 bitmap in a 92x92 imageRect takes the first branch. The scale is 0.92, the
        // scaled width is 184 and dx is -46, so 46 pixels are cut from each side.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 and casting to int rounds toward zero for negative offsets, so -46 becomes
        // -45. Adding borderWidth moves the bitmap into imageRect.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }
}
