/*
 * Lists Wi-Fi networks in a RecyclerView, one row per WifiBean, with a lock or open icon, the name
 * and a connected label, and hands row taps to an OnItemClickListener. The adapter edits the
 * caller's list in place: refresh rebuilds the trailing placeholder bean, whose BSSID equals
 * PLACEHOLDER_TAG, and then redraws. bindHolder draws that bean as blank space, and onItemClicked
 * ignores taps on it.
 */
package com.talbevia.wifi.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetor.base.util.CollectionUtils;
import com.veltetor.base.util.ResourceUtils;
import com.talbevia.R;
import com.talbevia.app.Browser;
import com.talbevia.wifi.bean.WifiBean;
import com.talbevia.wifi.utils.WifiSupport;

import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter {
    public static final String PLACEHOLDER_TAG = "Wifi2345_placeholder";
    private List<WifiBean> items;
    /**
     * Overrides the row count. getItemCount returns this value whenever it is zero or more, the
     * initial 0 included, and uses the list size only while it is negative. Setting it also calls
     * refresh.
     */
    private int fixedItemCount;
    private OnItemClickListener listener;

    public WifiListAdapter(List<WifiBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setFixedItemCount(int count) {
        this.fixedItemCount = count;
        refresh();
    }

    public void refresh() {
        ensurePlaceholder();
        notifyDataSetChanged();
    }

    public WifiItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_list, parent, false);
        return new WifiItemViewHolder(view);
    }

    public void bindHolder(WifiItemViewHolder viewHolder, int position) {
        final int index = viewHolder.getLayoutPosition();
        final WifiBean wifiBean =   items.get(index);
        if (wifiBean != null) {
            if (TextUtils.equals(PLACEHOLDER_TAG, wifiBean.getWifiBssid())) {
                // The trailing placeholder stays INVISIBLE at the dimen_51dp row height, so one
                // empty row of space follows the networks; with 5 networks plus the placeholder,
                // the placeholder's position 5 equals size - 1. A placeholder anywhere else is
                // GONE, with its background 1 px high at position 0 and 0 px elsewhere.
                if (position == items.size() - 1) {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                    setDefaultHeight(viewHolder.background);
                } else {
                    viewHolder.itemView.setVisibility(View.GONE);
                    setSpacerHeight(viewHolder.background, position);
                }
            } else {
                // Height and visibility are reset because a recycled holder may last have shown a
                // placeholder.
                setDefaultHeight(viewHolder.background);
                viewHolder.itemView.setVisibility(View.VISIBLE);
                if(TextUtils.equals("已连接",wifiBean.getState())){
                    viewHolder.connectState.setText("已连接");
                    viewHolder.connectState.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.connectState.setVisibility(View.GONE);
                }

                // freeText starts hidden and is shown only for a network that WifiSupport reports
                // as needing no password and that is not in the 已连接 state.
                viewHolder.freeText.setVisibility(View.GONE);
                if (WifiSupport.getWifiCipher(wifiBean.getCapabilities()) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {
                    viewHolder.stateIcon.setImageResource(R.drawable.wifi_ic_wifi_unlock);
                    if(!TextUtils.equals("已连接",wifiBean.getState())) {
                        viewHolder.freeText.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.stateIcon.setImageResource(R.drawable.wifi_ic_wifi_lock);
                }
                viewHolder.nameText.setText(TextUtils.isEmpty(wifiBean.getWifiName()) ? "" : wifiBean.getWifiName());
            }
        }
        // Set for every row. onItemClicked drops placeholder taps, but a null bean still reaches
        // the listener.
        viewHolder.background.setOnClickListener((v)->onItemClicked(wifiBean,v));

    }

    private void onItemClicked(WifiBean wifiBean, View v) {
        if (wifiBean != null && TextUtils.equals(PLACEHOLDER_TAG, wifiBean.getWifiBssid())) {
            return;
        }
        if (listener != null) {
            listener.itemClick(wifiBean);
        }
    }

    @Override
    public int getItemCount() {
        if(fixedItemCount >= 0) {
            return fixedItemCount;
        }
        return items == null ? 0 : items.size();
    }


    private void setDefaultHeight(View v) {
        if (v != null && v.getLayoutParams() != null) {
            v.getLayoutParams().height = ResourceUtils.getDimensionPixelSize(Browser.getApplication(), R.dimen.dimen_51dp);
        }
    }

    private void setSpacerHeight(View v, int position) {
        if (v != null && v.getLayoutParams() != null) {
            if (position == 0) {
                v.getLayoutParams().height = 1;
            } else {
                v.getLayoutParams().height = 0;
            }
        }
    }




    // Removes any existing placeholder and appends a single one at the end of a non-empty list
    private void ensurePlaceholder() {
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                WifiBean wifiBean = items.get(i);
                if (wifiBean != null && TextUtils.equals(PLACEHOLDER_TAG, wifiBean.getWifiBssid())) {
                    items.remove(wifiBean);
                    // Stepping back re-checks slot i, which now holds the next element. With
                    // placeholders at 2 and 3, removing the one at 2 shifts the other to 2, and it
                    // is found on the next pass.
                    i--;
                }
            }
            // Checked again because a list that held only placeholders is now empty and gets no
            // new one.
            if (!CollectionUtils.isEmpty(items)) {
                WifiBean placeholder = new WifiBean();
                placeholder.setWifiBssid(PLACEHOLDER_TAG);
                placeholder.setLevel("-999");
                items.add(placeholder);
            }
        }
    }



    /**
     * Looks up the row's child views once per inflated item_wifi_list row, so binding does no
     * lookups.
     */
    static class WifiItemViewHolder extends  RecyclerView.ViewHolder {
        private ImageView stateIcon;
        private TextView nameText;
        private TextView freeText;
        private TextView connectState;

        private RelativeLayout background;

        WifiItemViewHolder(View v) {
            super(v);
            stateIcon = (ImageView) v.findViewById(R.id.iv_wifi_state);
            nameText = (TextView) v.findViewById(R.id.tv_wifi_name);
            freeText = (TextView) v.findViewById(R.id.tv_freewifi);
            background = (RelativeLayout) v.findViewById(R.id.rl_wifi_background);
            connectState = (TextView) v.findViewById(R.id.tv_connectstate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((WifiItemViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public interface OnItemClickListener {
        void itemClick(WifiBean wifiBean);
    }
}
