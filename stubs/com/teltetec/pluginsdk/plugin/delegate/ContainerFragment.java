// Stand-in for the news plugin's feed page: a plain feed that lists the items of the feed file
// named by the system property "starnews.feed" (a JSON array of {title, source, channel, url}).
package com.teltetec.pluginsdk.plugin.delegate;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teltetec.shell.StarNewsShell;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContainerFragment extends Fragment {
    public static final String FEED_PROPERTY = "starnews.feed";
    static final String PAGE_SELECTED = "starnews://starnews/channel/pageSelected";
    static final String ITEM_CLICKABLE = "starnews://starnews/news/itemClickable";

    private final Map<String, List<JSONObject>> channels = new LinkedHashMap<>();
    private ViewGroup channelBar;
    private ListView listView;
    private TextView loginView;
    private String currentChannel;
    private boolean todayHotRanking;
    private boolean nestedScrolling = true;

    public static ContainerFragment newInstance(String mediaId, ViewGroup channelBar) {
        ContainerFragment fragment = new ContainerFragment();
        Bundle args = new Bundle();
        args.putString(NewsPageActivity.EXTRA_MEDIA_ID, mediaId);
        fragment.setArguments(args);
        fragment.channelBar = channelBar;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(StarNewsShell.sNightMode ? Color.parseColor("#1b1b24") : Color.WHITE);
        loginView = new TextView(inflater.getContext());
        loginView.setText("Log in to sync your news");
        loginView.setOnClickListener(v -> {
            if (StarNewsShell.sLoginClickListener != null) StarNewsShell.sLoginClickListener.loginIn(getActivity());
        });
        root.addView(loginView);
        LinearLayout tabs = new LinearLayout(inflater.getContext());
        if (channelBar == null) {
            root.addView(tabs);
        } else {
            channelBar.removeAllViews();
            channelBar.addView(tabs);
        }
        channelBar = tabs;
        listView = new ListView(inflater.getContext());
        listView.setNestedScrollingEnabled(nestedScrolling);
        TextView empty = new TextView(inflater.getContext());
        empty.setText("No news");
        root.addView(empty);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener((parent, view, position, id) -> openItem(position));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshCurrentNewsList();
        return root;
    }

    /** Reads the feed file again and shows the current channel, or the first one. */
    public void refreshCurrentNewsList() {
        if (listView == null) return;
        loginView.setVisibility(StarNewsShell.isLogin() ? View.GONE : View.VISIBLE);
        channels.clear();
        String path = System.getProperty(FEED_PROPERTY);
        try {
            if (path != null) {
                JSONArray items = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String channel = item.optString("channel", "");
                    if (!channels.containsKey(channel)) channels.put(channel, new ArrayList<JSONObject>());
                    channels.get(channel).add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        channelBar.removeAllViews();
        Map<String, Object> look = StarNewsShell.sPageSettings.values;
        for (final String channel : channels.keySet()) {
            TextView tab = new TextView(getContext());
            tab.setText(channel);
            tab.setPadding(16, 0, 16, 0);
            if (look.get("channelTabHeight") instanceof Integer) tab.setHeight((Integer) look.get("channelTabHeight"));
            if (Boolean.TRUE.equals(look.get("channelTitleBold"))) tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setOnClickListener(v -> scrollToChannel(channel));
            channelBar.addView(tab);
        }
        showChannel(channels.containsKey(currentChannel) ? currentChannel
                : channels.isEmpty() ? null : channels.keySet().iterator().next());
    }

    private void showChannel(String channel) {
        currentChannel = channel;
        List<String> titles = new ArrayList<>();
        if (channel != null) {
            for (JSONObject item : channels.get(channel)) titles.add(item.optString("title") + "  " + item.optString("source"));
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        Map<String, Object> look = StarNewsShell.sPageSettings.values;
        for (int i = 0; i < channelBar.getChildCount(); i++) {
            TextView tab = (TextView) channelBar.getChildAt(i);
            boolean selected = tab.getText().toString().equals(channel);
            Object color = look.get(selected ? "channelSelectColor" : "channelUnSelectColor");
            Object size = look.get(selected ? "channelSelectTextSize" : "channelUnSelectTextSize");
            tab.setTextColor(color instanceof String ? Color.parseColor((String) color) : selected ? Color.BLACK : Color.GRAY);
            if (size instanceof Integer) tab.setTextSize((Integer) size);
        }
    }

    private void openItem(int position) {
        HashMap<String, String> clickable = StarNewsShell.sBusiness.get(ITEM_CLICKABLE);
        if (clickable != null && "false".equals(clickable.get("enable"))) return;
        JSONObject item = channels.get(currentChannel).get(position);
        startActivity(NewsPageActivity.intent(getContext(), getArguments().getString(NewsPageActivity.EXTRA_MEDIA_ID), item.toString(), 1));
        if (StarNewsShell.sNewsDetailClickListener != null) StarNewsShell.sNewsDetailClickListener.onNewsItemClick();
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public void scrollToChannel(String channel) {
        if (listView == null || !channels.containsKey(channel)) return;
        showChannel(channel);
        StarNewsShell.notifyCommonCallback(PAGE_SELECTED, channel);
    }

    public void scrollToChannel2(String channel) {
        scrollToChannel(channel);
    }

    public void scrollToFirstChannelNoSmoothScroll() {
        if (!channels.isEmpty()) scrollToChannel(channels.keySet().iterator().next());
    }

    public void scrollTop() {
        if (listView != null) listView.setSelection(0);
    }

    public void fling(float velocityX, float velocityY) {
        if (listView != null) listView.fling((int) velocityY);
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrolling = enabled;
        if (listView != null) listView.setNestedScrollingEnabled(enabled);
    }

    public boolean getIsTodayHotRanking() {
        return todayHotRanking;
    }

    public void setIsTodayHotRanking(boolean hotRanking) {
        todayHotRanking = hotRanking;
    }

    /** Back leaves a later channel for the first one. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !channels.isEmpty()
                && currentChannel != null && !currentChannel.equals(channels.keySet().iterator().next())) {
            scrollToFirstChannelNoSmoothScroll();
            return true;
        }
        return false;
    }
}
