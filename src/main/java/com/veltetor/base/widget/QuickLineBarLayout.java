/*
 * Shows a row of quick-entry buttons under a URL input field; the buttons insert text fragments at
 * the cursor, and a fifth button toggles a mode that the listener reports. The constructors
 * inflate the bar, and bindInput then wires one shared click handler to every Button in the prefix
 * bar and keeps the EditText and listener that later calls read. The labels of buttons one to four
 * are rebuilt from the field text whenever the bar is shown or the owner forwards a text change.
 * applyTheme recolours the bar, and each attach resets it to the light look.
 */
package com.veltetor.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltetor.base.R;

public class QuickLineBarLayout extends RelativeLayout {
    /**
     * Buttons one to four carry the insertable fragments whose labels updatePrefixButtons
     * rewrites; prefixButton5 is the mode toggle and is styled only by updateHistoryButton.
     */
    private Button prefixButton1, prefixButton2, prefixButton3, prefixButton4, prefixButton5;
    private View prefixSplit1, prefixSplit2, prefixSplit3, prefixSplit4;
    private LinearLayout prefixBar;

    /**
     * Stays null until bindInput runs, so updatePrefixButtons does nothing before then.
     */
    private EditText inputText;

    private OnQuickInputActionListener quickInputListener;

    public QuickLineBarLayout(Context context) {
        super(context);
        initViews();
    }

    public QuickLineBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public QuickLineBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Called from every constructor, so the view fields are set before any other method uses them;
     * inflating with this as root adds the layout's views as children of this bar.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.quick_inputbar_layout, this);
        prefixBar = findViewById(R.id.url_prefix_bar);
        prefixButton1 = findViewById(R.id.url_prefix_button_1);
        prefixButton2 = findViewById(R.id.url_prefix_button_2);
        prefixButton3 = findViewById(R.id.url_prefix_button_3);
        prefixButton4 = findViewById(R.id.url_prefix_button_4);
        prefixButton5 = findViewById(R.id.url_prefix_button_5);
        prefixSplit1 = findViewById(R.id.url_prefix_split1);
        prefixSplit2 = findViewById(R.id.url_prefix_split2);
        prefixSplit3 = findViewById(R.id.url_prefix_split3);
        prefixSplit4 = findViewById(R.id.url_prefix_split4);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach resets to the light colours, so a caller wanting the night look must call
        // applyTheme(true) after the view is attached.
        applyTheme(false);
    }

    /**
     * Must be called before the buttons respond; every Button child of the prefix bar, the toggle
     * included, gets the same listener, which branches on the view id.
     */
    public void bindInput(final EditText editText, final OnQuickInputActionListener actionListener) {
        inputText = editText;
        quickInputListener = actionListener;
        //添加监听事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(v.getId() != R.id.url_prefix_button_5){
                        Button button = (Button) v;
                        String prefix = button.getText().toString().trim();
                        int selectionStart = editText.getSelectionStart();
                        int selectionEnd = editText.getSelectionEnd();
                        // When the character before the cursor is already a dot and the fragment
                        // is .com or .cn, that dot is removed first so no double dot appears: with
                        // "example." and the cursor at 8, pressing .com deletes the dot, moves the
                        // cursor to 7, and the field becomes "example.com".
                        if (selectionStart > 0) {
                            String text = editText.getText().toString();
                            String subString = text.substring(selectionStart - 1, selectionStart);
                            if (TextUtils.equals(".", subString)) {
                                if (TextUtils.equals(".com", prefix)
                                        || TextUtils.equals(".cn", prefix)) {
                                    editText.getText().delete(selectionStart - 1, selectionStart);
                                    selectionStart = editText.getSelectionStart();
                                    selectionEnd = editText.getSelectionEnd();
                                }
                            }
                        }
                        // Replaces any selected text; with no selection, start equals end and the
                        // delete removes nothing.
                        if (selectionEnd >= selectionStart) {
                            editText.getText().delete(selectionStart, selectionEnd);
                        }
                        // Reads the cursor again because the deletes above may have moved it.
                        editText.getText().insert(editText.getSelectionStart(), prefix);
                        if (actionListener != null) {
                            actionListener.onQuickInput(button);
                        }
                    }else{
                        // The listener returns the new mode state, and that value decides how the
                        // toggle is drawn.
                        if (actionListener != null) {
                            boolean noTrace = actionListener.onSwitchNoTrace();
                            updateHistoryButton(noTrace);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while editing, such as an invalid selection index, is printed
                    // and the click is otherwise dropped.
                    e.printStackTrace();
                }
            }
        };
        for (int i = 0; i < prefixBar.getChildCount(); i++) {
            if (prefixBar.getChildAt(i) instanceof Button) {
                prefixBar.getChildAt(i).setOnClickListener(listener);
            }
        }
    }

    private void updateHistoryButton(boolean noTrace) {
        if(noTrace){
            prefixButton5.setBackgroundResource(R.drawable.btn_quick_bar_history_on_selector);
            prefixButton5.setTextColor(getResources().getColor(android.R.color.white));
        }else{
            prefixButton5.setBackgroundResource(R.drawable.btn_quick_bar_history_off_selector);
            prefixButton5.setTextColor(getResources().getColor(R.color.color_3088ff));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Refreshes the labels and the toggle's look each time the bar is shown, since the text
        // and the mode may have changed while it was hidden.
        if (visibility == View.VISIBLE) {
            updatePrefixButtons();
            if (quickInputListener != null) {
                updateHistoryButton(quickInputListener.onGetNoTrace());
            }
        }
    }

    /**
     * The owner must call this from its text watcher; the passed text is ignored and the bound
     * field is read instead.
     */
    public void onTextChanged(CharSequence s) {
        updatePrefixButtons();
    }

    private void updatePrefixButtons() {
        if (inputText != null) {
            String content = inputText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                prefixButton1.setText("www.");
                prefixButton2.setText("https://");
                prefixButton3.setText("m");
                prefixButton4.setText("http://");
            } else {
                if(content.startsWith("http://") || content.startsWith("https://")){
                    prefixButton1.setText("www.");
                    prefixButton2.setText(".");
                    prefixButton3.setText(".com");
                    prefixButton4.setText(".cn");
                }else{
                    prefixButton1.setText("/");
                    prefixButton2.setText(".");
                    prefixButton3.setText(".com");
                    prefixButton4.setText(".cn");
                }
            }
        }
    }

    /**
     * Changes only the bar background, the four split lines and buttons one to four; the toggle
     * keeps the look set by updateHistoryButton.
     */
    public void applyTheme(boolean isNight) {
        if (isNight) {
            setBackgroundResource(R.color.quick_inputbar_bg_night);
            prefixSplit1.setBackgroundResource(R.color.quick_inputbar_spiltline_night);
            prefixSplit2.setBackgroundResource(R.color.quick_inputbar_spiltline_night);
            prefixSplit3.setBackgroundResource(R.color.quick_inputbar_spiltline_night);
            prefixSplit4.setBackgroundResource(R.color.quick_inputbar_spiltline_night);

            prefixButton1.setTextColor(getResources().getColor(R.color.quick_inputbar_textcolor_night));
            prefixButton2.setTextColor(getResources().getColor(R.color.quick_inputbar_textcolor_night));
            prefixButton3.setTextColor(getResources().getColor(R.color.quick_inputbar_textcolor_night));
            prefixButton4.setTextColor(getResources().getColor(R.color.quick_inputbar_textcolor_night));

            prefixButton1.setBackgroundResource(R.drawable.quick_inputbar_btnbg_night);
            prefixButton2.setBackgroundResource(R.drawable.quick_inputbar_btnbg_night);
            prefixButton3.setBackgroundResource(R.drawable.quick_inputbar_btnbg_night);
            prefixButton4.setBackgroundResource(R.drawable.quick_inputbar_btnbg_night);
        } else {
            setBackgroundResource(R.color.quick_inputbar_bg_light);
            prefixSplit1.setBackgroundResource(R.color.quick_inputbar_spiltline_light);
            prefixSplit2.setBackgroundResource(R.color.quick_inputbar_spiltline_light);
            prefixSplit3.setBackgroundResource(R.color.quick_inputbar_spiltline_light);
            prefixSplit4.setBackgroundResource(R.color.quick_inputbar_spiltline_light);

            prefixButton1.setTextColor(getResources().getColor(R.color.quick_inputbar_textcolor_light));
            prefixButton2.setTextColor(getResources().getColor(R.color.quick_inputbar_textcolor_light));
            prefixButton3.setTextColor(getResources().getColor(R.color.quick_inputbar_textcolor_light));
            prefixButton4.setTextColor(getResources().getColor(R.color.quick_inputbar_textcolor_light));

            prefixButton1.setBackgroundResource(R.drawable.quick_inputbar_btnbg_light);
            prefixButton2.setBackgroundResource(R.drawable.quick_inputbar_btnbg_light);
            prefixButton3.setBackgroundResource(R.drawable.quick_inputbar_btnbg_light);
            prefixButton4.setBackgroundResource(R.drawable.quick_inputbar_btnbg_light);
        }
    }

    /**
     * Implemented by the owner of the input field: onQuickInput fires after a fragment is
     * inserted, onGetNoTrace reports the current mode when the bar is shown, and onSwitchNoTrace
     * flips the mode on a toggle click and returns the new value.
     */
    public interface OnQuickInputActionListener {
        void onQuickInput(TextView buttonText);

        boolean onGetNoTrace();
        boolean onSwitchNoTrace();
    }
}
