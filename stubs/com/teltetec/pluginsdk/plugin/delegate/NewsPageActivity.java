// Stand-in for the news plugin's pages: a plain news detail (title, link, font size, share
// types, reading progress) for given data, or the plain feed for a media id without data.
package com.teltetec.pluginsdk.plugin.delegate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.interactive.api.BrowseCustomSettingBuild;
import com.common.interactive.share.NewsShareMedia;
import com.teltetec.shell.StarNewsShell;

import org.json.JSONObject;

public class NewsPageActivity extends FragmentActivity {
    public static final String EXTRA_MEDIA_ID = "media_id";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_DATA_TYPE = "data_type";

    TextView titleView;
    TextView urlView;
    int fontSize = 16;

    public static Intent intent(Context context, String mediaId, String data, int dataType) {
        return new Intent(context, NewsPageActivity.class).putExtra(EXTRA_MEDIA_ID, mediaId)
                .putExtra(EXTRA_DATA, data).putExtra(EXTRA_DATA_TYPE, dataType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mediaId = getIntent().getStringExtra(EXTRA_MEDIA_ID);
        String data = getIntent().getStringExtra(EXTRA_DATA);
        if (data == null) {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(frame.getId(), ContainerFragment.newInstance(mediaId, null)).commitNow();
            }
            return;
        }
        String title = "";
        String url = data;
        try {
            JSONObject json = new JSONObject(data);
            title = json.optString("title");
            url = json.optString("url");
        } catch (Exception ignored) {
        }
        final String link = url;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = addText(root, title);
        urlView = addText(root, link);
        urlView.setOnClickListener(v -> {
            BrowseCustomSettingBuild.RedirectUrlListener redirect = StarNewsShell.getCustomBrowseSettings().getRedirectUrlListener();
            if (redirect != null) redirect.redirectUrl(this, null, link);
        });
        addText(root, "A+").setOnClickListener(v -> {
            fontSize += 2;
            titleView.setTextSize(fontSize);
            if (StarNewsShell.sFontSizeListener != null) StarNewsShell.sFontSizeListener.onChangeFontSize(fontSize);
        });
        for (NewsShareMedia media : StarNewsShell.sShareTypes) {
            if (media == NewsShareMedia.COPY_LINK) {
                addText(root, "Copy link").setOnClickListener(v -> ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("link", link)));
            }
        }
        addText(root, "Reading progress").setOnClickListener(v -> {
            if (StarNewsShell.sReadProcessClickListener != null) StarNewsShell.sReadProcessClickListener.onClick(this);
        });
        setContentView(root);
    }

    private TextView addText(LinearLayout root, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(fontSize);
        root.addView(view);
        return view;
    }
}
