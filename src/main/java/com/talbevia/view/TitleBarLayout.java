/*
 * Title bar container that finds its child views in the inflated layout and offers setters for the
 * title, a right-side menu, a share button, a split line, the enabled state and a day or night
 * color scheme. onFinishInflate looks up each child by id. The view setters use those fields, so
 * they need inflation to have finished and the layout to contain every id. The back button calls a
 * registered OnTitleClickListener when one is set, and otherwise finishes the hosting Activity.
 */
package com.talbevia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talbevia.R;
import com.talbevia.WifiApp;

public class TitleBarLayout extends LinearLayout {

    private TextView titleText;
    private View backButton;
    private View splitLine;
    private ImageView backImage;
    private RelativeLayout titleBar;
    private ImageView shareButton;
    private View rightMenuLayout;
    private TextView rightMenuText;
    private boolean nightMode = false;
    private boolean enabledState = true;

    public TitleBarLayout(Context context) {
        super(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
        backButton = this.findViewById(R.id.abs_back);
        titleText = (TextView) this.findViewById(R.id.abs_title);
        backImage = (ImageView) this.findViewById(R.id.abs_back_img);
        splitLine = this.findViewById(R.id.abs_line);
        rightMenuLayout = this.findViewById(R.id.menu_text_layout);
        rightMenuText = (TextView) this.findViewById(R.id.abs_next);
        shareButton = (ImageView) this.findViewById(R.id.gal_share);
        // The listener field is read at click time, so a listener registered after inflation still
        // takes effect. With no listener and a context that is not an Activity, the click does
        // nothing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onClickBack();
                } else {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    public void setTitle(String titleStr) {
        titleText.setText(titleStr);
    }

    public void setTitle(int titleResId) {
        titleText.setText(titleResId);
    }

    public void setRightMenuTitle(String titleStr) {
        rightMenuText.setText(titleStr);
    }

    public void setRightMenuTitle(int resId) {
        rightMenuText.setText(resId);
    }

    public void setRightMenuShow(boolean show) {
        rightMenuLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightMenuClickListener(View.OnClickListener clickListener) {
        rightMenuLayout.setOnClickListener(clickListener);
    }

    public void setShareClickListener(View.OnClickListener clickListener) {shareButton.setOnClickListener(clickListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the title, back image, back button and share button follow the flag; the right menu
        // keeps its own clickable state.
        enabledState = enabled;
        titleText.setEnabled(enabled);
        backImage.setEnabled(enabled);
        backButton.setClickable(enabled);
        shareButton.setClickable(enabled);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Colors come from the application context when it is available, falling back to the
        // view's own context. With neither, the method returns without changing any view, although
        // the flag has already been stored.
        Context context = WifiApp.getApplication();
        if (context == null) {
            if (getContext() == null) {
                return;
            }
            context = getContext();
        }
        // Both branches set the same five properties, so switching in either direction fully
        // replaces the previous scheme.
        if (nightMode) {
            titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.B011));
            backImage.setImageResource(R.drawable.actionbar_back_src_night);
            titleText.setTextColor(ContextCompat.getColorStateList(context, R.color.text_color_title_night));
            rightMenuText.setTextColor(ContextCompat.getColorStateList(context, R.color.text_color_title_night));
            splitLine.setBackgroundColor(ContextCompat.getColor(context, R.color.B051));
        } else {
            titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.B010));
            backImage.setImageResource(R.drawable.actionbar_back_src_light);
            titleText.setTextColor(ContextCompat.getColorStateList(context, R.color.text_color_title));
            rightMenuText.setTextColor(ContextCompat.getColorStateList(context, R.color.text_color_title));
            splitLine.setBackgroundColor(ContextCompat.getColor(context, R.color.B050));
        }
    }

    public void setSplitLineShow(boolean isShow) {
        splitLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Null by default, which makes the back button fall back to finishing the Activity.
     */
    private OnTitleClickListener titleClickListener;

    public void setTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setShareShow(boolean isShow) {
        shareButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Implemented by screens that handle the back button themselves instead of having their
     * Activity finished.
     */
    public interface OnTitleClickListener {
        abstract void onClickBack();
    }
}
