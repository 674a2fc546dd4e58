/*
 * An EditText that shows a right-side clear icon while it holds text and clears the text when a
 * touch is released over that icon. It also sizes its hint with an absolute pixel span and can
 * draw a fade bitmap just left of the icon. A TextWatcher keeps the icon in step with the text.
 * The fade bitmap appears only after loadFadeBitmap or resetFadeBitmap has loaded it.
 */
package com.veltetor.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.veltetor.base.R;
import com.veltetor.base.util.ResourceUtils;

public class MyEditText extends EditText {

    private Drawable clearDrawable;
    private Rect drawableBounds;

    private Paint shadowPaint;
    private Bitmap fadeBitmap;
    private final String tag = "MyEditText";
    private int shadowWidth;
    private int shadowHeight;
    private int shadowOffset;
    private Rect shadowRect;

    private Context context;

    public MyEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setClearTouchFactor(float clearTouchFactor) {
        this.clearTouchFactor = clearTouchFactor;
    }

    /**
     * Scales the icon width into the tap area measured from the right edge, so 1.5 makes the area
     * half again as wide as the icon.
     */
    private float clearTouchFactor = 1.5f;

    private void init() {
        updateClearDrawable();

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearDrawable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A hint that is empty or only whitespace is replaced by a single space, so a styled hint
        // is always set.
        String hint = " ";
        if (!TextUtils.isEmpty(this.getHint()) && !TextUtils.isEmpty(this.getHint().toString().trim())) {
            hint = this.getHint().toString();
        }
        setStyledHint(context, this, context.getResources().getDimensionPixelSize(R.dimen.item_common_texthint_size), hint);
        shadowPaint = new Paint();
        shadowWidth = ResourceUtils.getDimensionPixelSize(context, R.dimen.edit_shadow_width);
        shadowHeight = ResourceUtils.getDimensionPixelSize(context, R.dimen.edit_shadow_height);
        shadowRect = new Rect();
        shadowOffset = ResourceUtils.getDimensionPixelSize(context, R.dimen.edit_shadow_offset);
    }

    /**
     * The icon shown is whatever clearDrawable holds, which stays null until a right drawable has
     * passed through setCompoundDrawables. Empty text always removes all compound drawables,
     * including any left, top or bottom ones.
     */
    private void updateClearDrawable() {

        if (getText().toString().length() == 0) {
            this.setCompoundDrawables(null, null, null, null);

        } else {
            this.setCompoundDrawables(null, null, clearDrawable, null);

        }
    }

    /**
     * 显示清空图标
     *
     * @param display 是否显示
     */
    public void setClearVisible(boolean display) {
        if (display && getText().length() > 0) {
            this.setCompoundDrawables(null, null, clearDrawable, null);
        } else {
            this.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setStyledHint(Context context, EditText targetInput, int hintSize, String initialHint) {
        if (targetInput == null) return;
        SpannableString span = new SpannableString(initialHint);
        // The false flag makes the size raw pixels rather than dips, which matches the value from
        // getDimensionPixelSize.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(hintSize, false);
        span.setSpan(absoluteSizeSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        targetInput.setHint(new SpannedString(span));
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        clearDrawable = null;
        drawableBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a clear icon that is shown clears the text.
        if (clearDrawable != null && getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // For example, a width of 400 px, an icon 40 px wide and a factor of 1.5 mean a
                // release at any x above 340 clears the text, and the TextWatcher then hides the
                // icon. The event still goes on to the superclass.
                drawableBounds = clearDrawable.getBounds();
                int x = (int) event.getX();
                // touch released within the clear icon area
                if (x > this.getWidth() - clearTouchFactor * drawableBounds.width()) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 更新CompoundDrawables信息
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                     Drawable bottom) {
        // Any non-null right drawable becomes the clear icon. Passing null keeps the previous one,
        // so updateClearDrawable can show it again later.
        if (right != null) {
            clearDrawable = right;

        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clearDrawable == null) return;
        if (fadeBitmap == null) return;
        if (shadowRect == null) return;
        // The canvas is already shifted by the scroll offset, so adding getScrollX keeps the fade
        // fixed on screen just left of the icon and its padding while the text scrolls.
        shadowRect.left = this.getWidth() - this.getPaddingRight() - clearDrawable.getBounds().width()
                - this.getCompoundDrawablePadding() - fadeBitmap.getWidth() + getScrollX();
        shadowRect.right = shadowRect.left + shadowWidth + shadowOffset;
        // The top comes from the icon's own bounds, and the drawn width is shadowWidth plus
        // shadowOffset; the bitmap is stretched to fill that rectangle.
        shadowRect.top = clearDrawable.getBounds().top;
        shadowRect.bottom = shadowRect.top + shadowHeight;
        canvas.drawBitmap(fadeBitmap, null, shadowRect, shadowPaint);
    }


    /**
     * 重置 fadeBitmap
     */
    public void resetFadeBitmap() {
        loadFadeBitmap(false);
    }

    /**
     * 加载 fadeBitmap
     *
     * @param isNightMode 是否是夜间模式
     */
    public void loadFadeBitmap(boolean isNightMode) {
        if (context == null) return;
        // The flag picks the night or day variant. The new bitmap replaces any earlier one and is
        // drawn from the next onDraw on.
        fadeBitmap = BitmapFactory.decodeResource(context.getResources(), isNightMode ? R.drawable.public_input_fadeout_night : R.drawable.public_input_fadeout);
    }
}
