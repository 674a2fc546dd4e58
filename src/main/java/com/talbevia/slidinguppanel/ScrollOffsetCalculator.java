/*
 * Measures in pixels how far a scrollable view is scrolled from its top (onlyAllowTop true), or
 * how much content lies below its visible bottom (false). It handles ScrollView, ListView and
 * RecyclerView; null, other view types and empty lists give 0. The list estimates assume every row
 * has the height of the visible child that was measured.
 */
package com.talbevia.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动偏移量计算工具类
 */
public class ScrollOffsetCalculator {

    public int computeScrollOffset(View scrollableView, boolean onlyAllowTop) {
        if (scrollableView == null) return 0;
        if (scrollableView instanceof ScrollView) {
            if (onlyAllowTop) {
                // For the top case, getScrollY is already the distance scrolled from the top.
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View child = scrollView.getChildAt(0);
                // Example: child bottom 2000, view height 800, scrollY 500 gives 2000 - 1300 = 700
                // px still below.
                return (child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            }
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;
            if (listView.getChildCount() > 0) {
                if (listView.getAdapter() == null) {
                    return 0;
                } else if (onlyAllowTop) {
                    View v = listView.getChildAt(0);
                    // Example: first visible position 3, row height 100, first child top -40 gives
                    // 300 + 40 = 340 px scrolled.
                    return (listView.getFirstVisiblePosition() * v.getHeight() - v.getTop());
                } else {
                    View v = listView.getChildAt(listView.getChildCount() - 1);
                    // Example: 20 items, last visible 15, row height 100, last child bottom 1050,
                    // list bottom 1000 gives 4 * 100 + 50 = 450 px remaining.
                    return (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * v.getHeight() +
                            (v.getBottom() - listView.getBottom());
                }
            } else {
                return 0;
            }
        } else if (scrollableView instanceof androidx.recyclerview.widget.RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (recyclerView.getAdapter() == null) {
                    return 0;
                } else if (onlyAllowTop) {
                    View v = recyclerView.getChildAt(0);

                    // Uses the same formula as the ListView case, with the layout position and
                    // decorated height so item decorations count toward the row size.
                    return (recyclerView.getChildLayoutPosition(v) * layoutManager.getDecoratedMeasuredHeight(v) - layoutManager.getDecoratedTop(v));
                } else {
                    View v = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    // Counts whole rows after the last visible one, then adds how far that row
                    // overhangs the view's bottom.
                    return (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(v) - 1) * layoutManager.getDecoratedMeasuredHeight(v) +
                            (layoutManager.getDecoratedBottom(v) - recyclerView.getBottom());
                }
            } else {
                return 0;
            }
        }
        return 0;
    }
}
