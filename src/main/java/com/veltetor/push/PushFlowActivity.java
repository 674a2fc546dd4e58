/*
 * Shows one push as an activity built from the PushContent passed in the intent. The content
 * supplies two text lines, an optional image from a local file and a background colour. A tap
 * anywhere on the root opens the landing URL through the push handler and closes the screen. A
 * positive duration closes the screen on its own after that many seconds.
 */
package com.veltetor.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltetor.push.model.PushContent;

/**
 * 桌面推送：显示 PushContent 的标题、图片和背景，duration 秒后关闭，点击后按推送点击打开落地页
 **/
public class PushFlowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PushContent content = (PushContent) getIntent().getSerializableExtra(PushHelper.PUSH_CONTENT);
        // Without content there is nothing to show, so the activity closes before any layout is
        // set.
        if (content == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_push_flow);
        View root = findViewById(R.id.push_flow_root);
        setColor(root, content.bgColor);
        bindTitle(findViewById(R.id.push_flow_title), content.priTitle, content.priHighlight,
                content.priColor, content.priBold);
        bindTitle(findViewById(R.id.push_flow_text), content.secTitle, content.secHighlight,
                content.secColor, content.secBold);
        // The image is decoded on the main thread from a file already on the device. An empty path
        // leaves the layout's own image.
        if (!TextUtils.isEmpty(content.localPath)) {
            ((ImageView) findViewById(R.id.push_flow_img)).setImageBitmap(BitmapFactory.decodeFile(content.localPath));
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(content.landUrl)) {
                    Intent intent = new Intent();
                    // The intent targets the handler class by its name. It carries the landing URL
                    // as data, and the push id and the launcher-dialog push type as extras.
                    intent.setComponent(new ComponentName(PushFlowActivity.this, "com.veltetor.push.IntentHandlerActivity"));
                    intent.setAction("news_push");
                    intent.setData(Uri.parse(content.landUrl));
                    intent.putExtra("push_id", content.localId);
                    intent.putExtra(PushHelper.NEWS_PUSH_TYPE, PushHelper.PUSH_TYPE_LAUNCHER_DIALOG);
                    PushHelper.startActivity(PushFlowActivity.this, intent);
                }
                // The screen closes on every tap, even when there is no landing URL to open.
                finish();
            }
        });
        // Duration is in seconds: 5 gives a 5000 ms delay. Zero or less keeps the screen open
        // until it is tapped or closed some other way.
        if (content.duration > 0) {
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, content.duration * 1000L);
        }
    }

    /**
     * The highlight part of the text takes the given colour; a bold flag of "1" or "true" makes the
     * text bold.
     */
    private static void bindTitle(TextView view, String text, String highlight, String color, String bold) {
        if (TextUtils.isEmpty(text)) {
            // Empty text hides the view and gives up its space in the layout.
            view.setVisibility(View.GONE);
            return;
        }
        SpannableString span = new SpannableString(text);
        // Only the first occurrence of the highlight is coloured. For text "Big sale today" with
        // highlight "sale", characters 4 to 8 are coloured.
        int start = TextUtils.isEmpty(highlight) ? -1 : text.indexOf(highlight);
        if (start >= 0 && !TextUtils.isEmpty(color)) {
            try {
                span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + highlight.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        view.setText(span);
        // Bold accepts "1" or "true" in any letter case. Anything else, null included, leaves the
        // default typeface.
        if ("1".equals(bold) || Boolean.parseBoolean(bold)) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private static void setColor(View view, String color) {
        // An empty colour, or one that fails to parse, keeps the layout's own background; a parse
        // failure only prints its stack trace.
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
