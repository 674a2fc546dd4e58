// Stand-in for the ByteDance content (DP) SDK: a plain draw feed built from the given params.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/** A draw feed page that names its ad code and reports a request on each refresh. */
class DrawWidget implements IDPWidget {
    private final DPWidgetDrawParams params;
    private boolean destroyed;
    private final Fragment fragment = new DrawFragment();

    DrawWidget(DPWidgetDrawParams params) {
        this.params = params;
    }

    @Override
    public boolean canBackPress() {
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public Fragment getFragment() {
        return destroyed ? null : fragment;
    }

    @Override
    public Fragment getReportFragment() {
        return destroyed ? null : new Fragment();
    }

    @Override
    public void refresh() {
        if (destroyed || params.listener == null) {
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("ad_code_id", params.adCodeId);
        request.put("ad_offset", params.adOffset);
        params.listener.onDPRequestStart(request);
        params.listener.onDPRefreshFinish();
    }

    public class DrawFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(inflater.getContext());
            title.setText(params.adCodeId);
            root.addView(title);
            if (!params.hideClose) {
                TextView close = new TextView(inflater.getContext());
                close.setText("Close");
                close.setOnClickListener(v -> {
                    if (params.closeListener != null) params.closeListener.onClick(v);
                    if (params.listener != null) params.listener.onDPClose();
                });
                root.addView(close);
            }
            return root;
        }
    }
}
