/*
 * Covers the base widgets' behaviour with Robolectric views: the quick-input bar that edits an
 * EditText, LabelLayout's adapter rotation, measuring, wrapping and click wiring, MyEditText's
 * clear icon, and RippleView's drawing and completion callback. Views are laid out or measured by
 * hand so that touch coordinates and widths are known.
 */
package com.veltetor.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltetor.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void quickBarInsertsItsLabelsAtTheCaretAndSwitchesNoTrace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickLineBarLayout bar = new QuickLineBarLayout(activity);
        EditText input = new EditText(activity);
        final boolean[] noTrace = {false};
        // The listener owns the no-trace flag: the bar reads it through onGetNoTrace and flips it
        // through onSwitchNoTrace.
        bar.bindInput(input, new QuickLineBarLayout.OnQuickInputActionListener() {
            @Override public void onQuickInput(TextView buttonText) { }
            @Override public boolean onGetNoTrace() { return noTrace[0]; }
            @Override public boolean onSwitchNoTrace() { return noTrace[0] = !noTrace[0]; }
        });
        // The bar is told of the current text before each button press; the buttons act on the
        // text the bar was last given.
        bar.onTextChanged("");
        ((Button) bar.findViewById(R.id.url_prefix_button_1)).performClick();
        input.append("abc.");
        bar.onTextChanged(input.getText());
        ((Button) bar.findViewById(R.id.url_prefix_button_3)).performClick();
        assertEquals("www.abc.com", input.getText().toString());
        bar.findViewById(R.id.url_prefix_button_5).performClick();
        // Button 5 flips no-trace through the listener, from false to true.
        assertTrue(noTrace[0]);
    }

    @Test
    public void labelsRotateByStepKeepingTheirOrder() {
        List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E"));
        LabelLayout.Adapter adapter = new LabelLayout.Adapter(items);
        adapter.setStep(2);
        // With step 2, each rotate moves the first two items to the end of the list passed in:
        // A..E becomes C,D,E,A,B, then E,A,B,C,D.
        adapter.rotate();
        assertEquals("[C, D, E, A, B]", items.toString());
        adapter.rotate();
        assertEquals("[E, A, B, C, D]", items.toString());
    }

    @Test
    public void editTextClearsOnlyWhileItsClearIconShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyEditText edit = new MyEditText(activity);
        // A 400 by 60 layout with a 40 px drawable on the right puts the tap at x 398, y 30 inside
        // the icon.
        edit.layout(0, 0, 400, 60);
        android.graphics.drawable.ColorDrawable clear = new android.graphics.drawable.ColorDrawable(0xff888888);
        clear.setBounds(0, 0, 40, 40);
        edit.setCompoundDrawables(null, null, clear, null);
        edit.setText("typed");
        edit.setClearVisible(false);
        tapRightEdge(edit);
        assertEquals("typed", edit.getText().toString());
        edit.setClearVisible(true);
        // The same tap clears the text only once the clear icon is marked visible.
        tapRightEdge(edit);
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void rippleMadeInCodeDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RippleView ripple = new RippleView(activity);
        ripple.layout(0, 0, 200, 200);
        ripple.startRippleAt(100, 100);
        // The test passes as long as drawing a ripple started in code throws nothing.
        ripple.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void labelsOnOneLineGiveAWrapContentWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelLayout labels = new LabelLayout(activity);
        labels.setPadding(7, 0, 3, 0);
        labels.setAdapter(new LabelLayout.Adapter(new ArrayList<>(Arrays.asList("wifi", "news"))));
        labels.measure(android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST),
                android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
        // Starts from the 7 and 3 px horizontal padding and adds each child's margins and measured
        // width.
        int expected = 7 + 3;
        for (int i = 0; i < labels.getChildCount(); i++) {
            android.view.ViewGroup.MarginLayoutParams lp =
                    (android.view.ViewGroup.MarginLayoutParams) labels.getChildAt(i).getLayoutParams();
            expected += lp.leftMargin + labels.getChildAt(i).getMeasuredWidth() + lp.rightMargin;
        }
        // Above 10 means the children added width, so the check is not met by padding alone.
        assertTrue(expected > 10);
        assertEquals(expected, labels.getMeasuredWidth());
    }

    @Test
    public void labelsWrapBothWays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelLayout labels = new LabelLayout(activity);
        labels.setAdapter(new LabelLayout.Adapter(new ArrayList<>(Arrays.asList("wifi", "news"))));
        int atMost = android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST);
        labels.measure(atMost, atMost);
        labels.layout(0, 0, labels.getMeasuredWidth(), labels.getMeasuredHeight());
        android.view.View last = labels.getChildAt(1);
        // The wrap-content width ends at the last label's right edge plus its right margin.
        assertEquals(last.getRight() + ((android.view.ViewGroup.MarginLayoutParams) last.getLayoutParams()).rightMargin,
                labels.getMeasuredWidth());
        // Both dimensions must stay well below the 2000 px AT_MOST limit, showing neither one
        // filled the space it was offered.
        assertTrue(labels.getMeasuredWidth() < 2000 && labels.getMeasuredHeight() < 2000);
    }

    @Test
    public void labelClickSetAfterTheAdapterReportsItsItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelLayout labels = new LabelLayout(activity);
        labels.setAdapter(new LabelLayout.Adapter(new ArrayList<>(Arrays.asList("a label far too long for its line", "wifi"))));
        final List<String> clicked = new ArrayList<>();
        labels.setOnItemClickListener((position, data) -> clicked.add(data.get(position)));
        // A spec of 0 means UNSPECIFIED, giving each label its natural width.
        labels.measure(0, 0);
        // A width of the second label plus 20 px cannot hold the long first label beside it, so
        // the labels wrap onto separate lines.
        int narrow = labels.getChildAt(1).getMeasuredWidth() + 20;
        labels.measure(android.view.View.MeasureSpec.makeMeasureSpec(narrow, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
        // The listener was set after the adapter and must still be attached to the children
        // already created.
        labels.getChildAt(1).performClick();
        assertEquals("[wifi]", clicked.toString());
    }

    @Test
    public void aPressStartsARippleThatEndsAfterRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RippleView ripple = new RippleView(activity);
        ripple.layout(0, 0, 200, 200);
        final int[] completed = {0};
        ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override public void onComplete(RippleView rippleView) { completed[0]++; }
        });
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 60, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_UP, 50, 60, 0);
        ripple.dispatchTouchEvent(down);
        ripple.dispatchTouchEvent(up);
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888));
        // Each draw advances the ripple, and the loop stops as soon as it completes, with at most
        // 20 frames.
        for (int frame = 0; frame < 20 && completed[0] == 0; frame++) {
            ripple.draw(canvas);
        }
        // A press and release completes exactly one ripple.
        assertEquals(1, completed[0]);
    }

    private static void tapRightEdge(EditText edit) {
        long now = SystemClock.uptimeMillis();
        // x 398 lies inside the 40 px clear icon on the right of the 400 px view, and y 30 is its
        // vertical middle.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 398, 30, 0);
        edit.onTouchEvent(up);
        up.recycle();
    }
}
