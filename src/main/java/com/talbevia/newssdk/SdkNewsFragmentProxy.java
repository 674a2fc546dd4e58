/*
 * Lazily created, process-wide singleton that holds one news ContainerFragment built by
 * SdkNewsHelper. It places that fragment into a host container through a FragmentManager and
 * forwards scrolling, refresh, key and visibility calls to it. Most forwarding methods first check
 * hasFragment(), which asks ActivityUtils whether the held fragment is alive, so calls made before
 * attach or after releaseFragment do nothing. The home page supplies an OnHomePageStateListener
 * that reads and sets the sliding panel state, and scrollToChannelWhenExpanded uses it to expand
 * the panel before scrolling. Every caller shares the fragment field: attachFragmentInGroup
 * overwrites it, while attachFragment and initFragment reuse it.
 */
package com.talbevia.newssdk;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltetor.base.util.ActivityUtils;
import com.teltetec.pluginsdk.plugin.delegate.ContainerFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SdkNewsFragmentProxy {

    /**
     * Read outside the lock in getInstance and assigned only inside it.
     */
    private static SdkNewsFragmentProxy instance;
    private ContainerFragment fragment;

    public interface OnHomePageStateListener {
        void setPanelState(SlidingUpPanelLayout.PanelState panelState);

        SlidingUpPanelLayout.PanelState getPanelState();

        void onPageScrollStateChanged(int state);

        void onFragmentInitFinish();
    }

    protected OnHomePageStateListener homePageListener;

    public static SdkNewsFragmentProxy getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both passed the outer test from creating two instances.
        if (instance == null) {
            synchronized (SdkNewsFragmentProxy.class) {
                if (instance == null) {
                    instance = new SdkNewsFragmentProxy();
                }
            }
        }
        return instance;
    }

    private SdkNewsFragmentProxy() {
    }

    /**
     * Creates the channel fragment only when none is held, so repeated calls keep the same
     * instance; it is not attached here.
     */
    public void initFragment() {
        if (fragment == null) {
            fragment = SdkNewsHelper.createChannelNewsFragment();
        }
    }

    public void setOnHomePageStateListener(OnHomePageStateListener listener) {
        this.homePageListener = listener;
    }

    public void attachFragment(FragmentManager fragmentManager, int containerId) {
        if (fragmentManager == null) return;
        // Reuses a fragment made earlier by initFragment. The second null check covers the helper
        // itself returning null.
        if (this.fragment == null) {
            this.fragment = SdkNewsHelper.createChannelNewsFragment();
        }
        if (this.fragment == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) return;
        transaction.replace(containerId, fragment);
        // commitAllowingStateLoss lets the replace go ahead after the host has saved its state,
        // where commit() would throw.
        transaction.commitAllowingStateLoss();

        // Nested scrolling is turned off after the commit and only on this path;
        // attachFragmentInGroup does not change it.
        if (this.fragment != null) {
            this.fragment.setNestedScrollingEnabled(false);
        }
    }

    public void attachFragmentInGroup(FragmentManager fragmentManager, int containerId, ViewGroup parentView) {
        if (fragmentManager == null) return;
        // Always builds a new browser-layout fragment and overwrites any held one, unlike
        // attachFragment.
        this.fragment = SdkNewsHelper.createBrowserNewsFragment(parentView);
        if (this.fragment == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) return;
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    public boolean hasFragment() {
        return ActivityUtils.isFragmentAlive(fragment);
    }

    /**
     * Only drops the reference; nothing is removed from a FragmentManager. The next attachFragment
     * or initFragment therefore creates a new fragment.
     */
    public void releaseFragment() {
        if (this.fragment != null) {
            this.fragment = null;
        }
    }

    /**
     * Checks only for null, not hasFragment, so the fling also reaches a fragment that is no
     * longer alive.
     */
    public void flingFragment(float velocityX, float velocityY) {
        if (this.fragment != null) {
            this.fragment.fling(velocityX, velocityY);
        }
    }

    public void scrollTopAndClearHotRanking() {
        if (hasFragment()) {
            fragment.scrollTop();
            fragment.setIsTodayHotRanking(false);
        }
    }

    /**
     * A first press while today's hot ranking is shown only clears that flag. A press when the
     * flag is off scrolls to the top. scrollTopAndClearHotRanking does both in one call.
     */
    public void handleBackToTop() {
        if (hasFragment()) {
            if (!fragment.getIsTodayHotRanking()) {
                fragment.scrollTop();
            } else {
                fragment.setIsTodayHotRanking(false);
            }
        }
    }

    public void refreshNewsList() {
        if (hasFragment()) {
            fragment.refreshCurrentNewsList();
        }
    }

    /**
     * If the panel is already EXPANDED, it scrolls at once. Otherwise it asks the listener to
     * expand and retries 600 ms later on the fragment's view, re-checking hasFragment because the
     * fragment may be released by then. If the fragment has no view, the panel still expands but
     * no scroll follows.
     */
    public void scrollToChannelWhenExpanded(final String channel, final boolean smoothScroll) {
        if (hasFragment() && homePageListener != null) {
            if (SlidingUpPanelLayout.PanelState.EXPANDED.equals(homePageListener.getPanelState())) {
                if (smoothScroll) {
                    scrollToChannelSmooth(channel);
                } else {
                    scrollToChannel(channel);
                }
            } else {
                homePageListener.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                View view = this.fragment.getView();
                if (view != null) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (hasFragment()) {
                                if (smoothScroll) {
                                    scrollToChannelSmooth(channel);
                                } else {
                                    scrollToChannel(channel);
                                }
                            }
                        }
                    }, 600);
                }
            }
        }
    }

    /**
     * A null or empty channel is ignored, and so is any call without a live fragment.
     */
    public void scrollToChannelSmooth(String channel) {
        if (!hasFragment()) {
            return;
        }
        if (!TextUtils.isEmpty(channel)) {
            fragment.scrollToChannel2(channel);
        }
    }

    public void scrollToChannel(String channel) {
        if (!hasFragment()) {
            return;
        }
        if (!TextUtils.isEmpty(channel)) {
            fragment.scrollToChannel(channel);
        }
    }

    public void scrollToFirstChannel() {
        if (hasFragment()) {
            fragment.scrollToFirstChannelNoSmoothScroll();
        }
    }

    /**
     * The refresh is posted 150 ms later on the fragment's view and re-checks liveness when it
     * runs. Without a view, no refresh happens.
     */
    public void refreshNewsListDelayed() {
        if (!hasFragment()) {
            return;
        }
        View view = fragment.getView();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasFragment()) {
                        fragment.refreshCurrentNewsList();
                    }
                }
            }, 150);
        }
    }

    /**
     * Returns false when there is no live fragment; otherwise it returns whatever the fragment's
     * onKeyDown returns.
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return hasFragment() && fragment.onKeyDown(keyCode, event);
    }

    /**
     * Like dispatchUserVisibleHint, this checks only for null, so it also reaches a fragment that
     * hasFragment would reject.
     */
    public void dispatchHiddenChanged(boolean hidden) {
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    public void dispatchUserVisibleHint(boolean isVisibleToUser) {
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
