/*
 * ListView with an optional footer that drives paging. setOnBottomStyle adds or removes the
 * footer, and a tap on its button calls the bottom listener. The caller brackets each load with
 * startLoading and onBottomComplete, which swap the button text and show or hide the progress bar.
 * The progress bar's visibility also serves as the loading flag, so taps while it is shown are
 * ignored.
 */
package com.welvalor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvalor.sdk.R;

/**
 * A list with a "load more" footer: a tap on it asks the bottom listener for more, the footer
 * shows loading until onBottomComplete.
 */
public class DropDownListView extends ListView {
    private boolean dropDownStyle;
    private boolean onBottomStyle;
    private boolean autoLoadOnBottom;
    private View footerLayout;
    private TextView footerButton;
    private View footerProgressBar;
    private String footerDefaultText;
    private String footerLoadingText;
    private String footerNoMoreText;
    private View.OnClickListener onBottomListener;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerDefaultText = context.getString(R.string.drop_down_list_footer_default_text);
        footerLoadingText = context.getString(R.string.drop_down_list_footer_loading_text);
        // Inflated once without being attached; setOnBottomStyle adds and removes this same view,
        // and it is never inflated again.
        footerLayout = LayoutInflater.from(context).inflate(R.layout.feedback_drop_down_list_footer, this, false);
        footerButton = footerLayout.findViewById(R.id.feedback_drop_down_list_footer_button);
        footerProgressBar = footerLayout.findViewById(R.id.feedback_drop_down_list_footer_progress_bar);
        footerButton.setText(footerDefaultText);
        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible progress bar means a load is running, so repeated taps cannot fire the
                // listener again before onBottomComplete.
                if (onBottomListener != null && footerProgressBar.getVisibility() != View.VISIBLE) {
                    onBottomListener.onClick(view);
                }
            }
        });
    }

    public void setDropDownStyle(boolean dropDownStyle) {
        this.dropDownStyle = dropDownStyle;
    }

    public void setOnBottomStyle(boolean onBottomStyle) {
        // The footer is touched only on a real change of state, so passing the same value twice
        // never adds the footer a second time.
        if (onBottomStyle && !this.onBottomStyle) {
            addFooterView(footerLayout);
        } else if (!onBottomStyle && this.onBottomStyle) {
            removeFooterView(footerLayout);
        }
        this.onBottomStyle = onBottomStyle;
    }

    public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
        this.autoLoadOnBottom = autoLoadOnBottom;
    }

    public void setFooterDefaultText(String text) {
        footerDefaultText = text;
        // While loading, only the stored text changes; onBottomComplete shows it when the load
        // ends.
        if (footerProgressBar.getVisibility() != View.VISIBLE) {
            footerButton.setText(text);
        }
    }

    public void setFooterNoMoreText(String text) {
        footerNoMoreText = text;
    }

    public void setOnBottomListener(View.OnClickListener listener) {
        this.onBottomListener = listener;
    }

    /**
     * Must be paired with onBottomComplete; until that call the footer ignores taps and keeps the
     * loading text.
     */
    public void startLoading() {
        footerProgressBar.setVisibility(View.VISIBLE);
        footerButton.setText(footerLoadingText);
    }

    public void onBottomComplete() {
        footerProgressBar.setVisibility(View.GONE);
        footerButton.setText(footerDefaultText);
    }

    /** Scrolls so that the list's content starts offset pixels above its top. */
    public void scrollToOffset(int offset) {
        // For example, offset 120 calls setSelectionFromTop(0, -120), which puts the first row's
        // top 120 pixels above the list; a negative offset moves the content down instead.
        setSelectionFromTop(0, -offset);
    }
}
