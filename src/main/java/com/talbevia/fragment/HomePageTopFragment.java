/*
 * Shows a WifiMangerView at the top of the home page and ties its work to the fragment's
 * lifecycle. On resume the view is marked as foreground and asked for permissions; on pause it is
 * marked as background, and on destroy its receivers are unregistered.
 */
package com.talbevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevia.R;
import com.talbevia.base.BaseFragment;
import com.talbevia.wifi.view.WifiMangerView;

public class HomePageTopFragment extends BaseFragment {

    /**
     * Public and null until onCreateView runs; the null checks below cover lifecycle calls made
     * before that.
     */
    public WifiMangerView wifiManagerView;

    public static HomePageTopFragment newInstance() {
        return new HomePageTopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_home_page_top, container, false);
        wifiManagerView = layout.findViewById(R.id.wmv_wifi);
        wifiManagerView.setActivity(getActivity());
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wifiManagerView != null) {
            wifiManagerView.setForegroundPage(true);
            // Runs on every resume, after the view has been marked as foreground.
            wifiManagerView.requestPermissions();
        }
    }

    /**
     * Re-checks permissions without a new request, unlike onResume.
     */
    public void refreshWifiStatus() {
        if (wifiManagerView != null) {
            wifiManagerView.checkPermissions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wifiManagerView != null) {
            wifiManagerView.setForegroundPage(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiManagerView != null) {
            // Unregisters in onDestroy, not onDestroyView, so the receivers outlive a view that is
            // destroyed and recreated.
            wifiManagerView.unregisterReceivers();
        }
    }
}
