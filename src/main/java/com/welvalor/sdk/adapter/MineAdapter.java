/*
 * Turns a list of JSONObject items into list rows. Each row shows the contact when fromMain is
 * set, the formatted time and content, up to four picture slots and an optional reply block. Rows
 * are recycled, so every view, including its visibility, is set again on each bind to clear what
 * an earlier item left. A picture tap opens ImageShowActivity with the item's whole picture list
 * and the tapped index.
 */
package com.welvalor.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvalor.sdk.R;
import com.welvalor.sdk.activity.ImageShowActivity;
import com.welvalor.sdk.config.ImageSize;
import com.welvalor.sdk.image.loader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback items as the service lists them: content, time, up to four pictures (a tap opens the
 * viewer) and the reply when there is one. On the main screen the writer's contact is shown too.
 */
public class MineAdapter extends BaseAdapter {
    /**
     * Only four slots exist; an item with 6 images shows 4, but a tap still passes all 6 to the
     * viewer.
     */
    private static final int[] PICTURE_IDS = {R.id.feedback_item_feedback_picture_1,
            R.id.feedback_item_feedback_picture_2, R.id.feedback_item_feedback_picture_3,
            R.id.feedback_item_feedback_picture_4};
    private final Context context;
    /**
     * A raw list whose elements getView casts to JSONObject; null means no rows.
     */
    private List data;
    private boolean fromMain;
    private boolean editMode;

    public MineAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    public void setFromMain(boolean fromMain) {
        this.fromMain = fromMain;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear on the next
     * redraw.
     */
    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private CharSequence formatTime(long time) {
        // Milliseconds are shown in the device's time zone; a missing "time" makes optLong return
        // 0, which formats as the epoch start.
        return DateFormat.format("yyyy-MM-dd HH:mm", time);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.feedback_list_item_layout, parent, false);
        JSONObject item = (JSONObject) getItem(position);

        TextView name = view.findViewById(R.id.feedback_item_user_name_text_view);
        String contact = item.optString("contact");
        // Hidden outside the main screen, and also when the contact is missing, because optString
        // then gives an empty string.
        name.setVisibility(fromMain && !TextUtils.isEmpty(contact) ? View.VISIBLE : View.GONE);
        name.setText(contact);
        ((TextView) view.findViewById(R.id.feedback_item_publish_time_text_view)).setText(formatTime(item.optLong("time")));
        ((TextView) view.findViewById(R.id.feedback_item_feedback_content_text_view)).setText(item.optString("content"));

        final ArrayList<String> urls = new ArrayList<String>();
        JSONArray images = item.optJSONArray("images");
        // A missing or non-array "images" value gives null, so the loop adds nothing and the
        // pictures layout is hidden.
        for (int i = 0; images != null && i < images.length(); i++) {
            urls.add(images.optString(i));
        }
        view.findViewById(R.id.feedback_item_feedback_pictures_layout).setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < PICTURE_IDS.length; i++) {
            ImageView picture = view.findViewById(PICTURE_IDS[i]);
            if (i < urls.size()) {
                picture.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(picture, urls.get(i), new ImageSize());
                // Copied into a final local so that each slot's anonymous listener keeps its own
                // index.
                final int index = i;
                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShowActivity.start(context, urls, index);
                    }
                });
            } else {
                // Unused slots are hidden on every bind, so a recycled row never keeps an earlier
                // item's picture.
                picture.setVisibility(View.GONE);
            }
        }

        JSONObject reply = item.optJSONObject("reply");
        // Hidden when "reply" is missing; the reply texts are only rewritten when a reply exists,
        // and old texts stay out of sight because the block is hidden.
        view.findViewById(R.id.feedback_item_feedback_reply_layout).setVisibility(reply == null ? View.GONE : View.VISIBLE);
        if (reply != null) {
            ((TextView) view.findViewById(R.id.feedback_item_reply_name_text_view)).setText(reply.optString("name"));
            ((TextView) view.findViewById(R.id.feedback_item_reply_time_text_view)).setText(formatTime(reply.optLong("time")));
            ((TextView) view.findViewById(R.id.feedback_item_reply_content_text_view)).setText(reply.optString("content"));
        }
        return view;
    }
}
