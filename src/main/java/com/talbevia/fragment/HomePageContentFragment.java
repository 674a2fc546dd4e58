/*
 * Hosts the SDK news feed on the home page and moves its tab bar as a slide offset changes.
 * onCreateView inflates the layout and has SdkNewsFragmentProxy attach the news fragment into
 * news_frag_container, together with the tab container. Refresh, visibility and pause calls go to
 * that proxy and do nothing before it exists. setSlideOffset hides part of the tab bar with a
 * negative bottom margin and places the news container just below the part that stays visible.
 */
package com.talbevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talbevia.R;
import com.talbevia.app.Browser;
import com.talbevia.base.BaseFragment;
import com.talbevia.newssdk.SdkNewsFragmentProxy;
import com.talbevia.utils.PhoneInfoUtil;

public class HomePageContentFragment extends BaseFragment {

    private RelativeLayout tabContainer;
    private FrameLayout newsContainer;
    private int statusBarHeight;
    private SdkNewsFragmentProxy newsProxy;

    public static HomePageContentFragment newInstance() {
        return new HomePageContentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHeight = PhoneInfoUtil.getStatusBarHeight(Browser.getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_news_home, container, false);
        tabContainer = layout.findViewById(R.id.rl_tab_container);
        newsContainer = layout.findViewById(R.id.news_frag_container);
        setupNewsFragment();
        return layout;
    }

    /**
     * Uses the child fragment manager, so the news fragment lives inside this fragment's
     * lifecycle.
     */
    private void setupNewsFragment() {
        getChildFragmentManager().beginTransaction();
        //添加新闻流Fragment
        newsProxy = SdkNewsFragmentProxy.getInstance();
        newsProxy.attachFragmentInGroup(getChildFragmentManager(), R.id.news_frag_container,
                tabContainer);
    }

    public void refreshNews() {

        if (null != newsProxy) {
            newsProxy.refreshNewsListDelayed();
        }
    }

    /**
     * For a 100 px tab bar, offset 1 gives margin 0 and news y 100; offset 0.5 gives margin -50
     * and y 50; offset 0 gives margin -100, y 0, and the bar is made invisible. The cast requires
     * the tab bar's parent to be a LinearLayout.
     */
    public void setSlideOffset(float slideOffset) {
        if (tabContainer != null) {
            int bottomMargin = -(int) ((1 - slideOffset) * tabContainer.getHeight());
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
            lp.bottomMargin = bottomMargin;
            tabContainer.setLayoutParams(lp);
            tabContainer.setVisibility(slideOffset == 0 ? View.INVISIBLE : View.VISIBLE);
            newsContainer.setY(tabContainer.getHeight() + bottomMargin);
        }
    }

    public void onSlideChanged(View drawerView, float slideOffset) {

    }

    /**
     * Always scrolls the feed back to the top; reloads it only when it is becoming visible.
     */
    public void setNewsVisible(boolean visible) {
        if (null != newsProxy) {
            newsProxy.handleBackToTop();
            if (visible) {
                newsProxy.refreshNewsList();
            }
        }
    }

    public void pauseNews() {
        if (null != newsProxy) {
            newsProxy.handleBackToTop();
        }
    }
}
