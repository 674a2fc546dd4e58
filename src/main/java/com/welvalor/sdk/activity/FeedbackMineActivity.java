/*
 * Shows the user's own feedback entries in a paged drop-down list. onCreate builds the adapter,
 * then the views, then calls loadData. ListRequester answers through MineListCallback, which
 * reaches handleListResult via deliverListResult. items and loadOffset are the shared paging
 * state: each successful page is appended to items and loadOffset moves to the server's next
 * offset. The empty layout replaces the list whenever items is empty.
 */
package com.welvalor.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.welvalor.sdk.R;
import com.welvalor.sdk.net.ListRequester;
import com.welvalor.sdk.util.ViewUtils;
import com.welvalor.sdk.adapter.MineAdapter;
import com.welvalor.sdk.app.FeedbackBaseActivity;
import com.welvalor.sdk.model.ListResult;
import com.welvalor.sdk.volley.request.RequestManager;
import com.welvalor.sdk.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackMineActivity extends FeedbackBaseActivity
{
    private MineAdapter adapter;
    DropDownListView listView;
    private View emptyView;
    /**
     * Backing list for the adapter; setData is called with this same list after each append.
     */
    private List items;
    /**
     * Offset sent with the next request; 0 until a result sets it from getNextOffset.
     */
    private int loadOffset;

    private void initAdapter()
    {
        loadOffset = 0;
        items = new ArrayList();
        adapter = new MineAdapter(this, items);
        adapter.setEditMode(false);
    }

    private void initViews(Bundle savedInstanceState)
    {
        listView = this.findViewById(R.id.feedback_content_drop_down_list_view);
        View titleView = this.findViewById(R.id.feedback_top_title_main);
        titleView.setOnClickListener(new MineTitleClickListener(this));
        listView = this.findViewById(R.id.feedback_content_drop_down_list_view);
        listView.setDropDownStyle(false);
        listView.setOnBottomStyle(true);
        listView.setAutoLoadOnBottom(false);
        listView.setAdapter(adapter);
        listView.setFooterDefaultText(getString(R.string.feedback_loading_data));
        listView.setFooterNoMoreText(getString(R.string.feedback_no_more_data));
        listView.setOnBottomListener(new MineBottomListener(this));
        listView.setOnScrollListener(new MineScrollListener(this));

        emptyView = this.findViewById(R.id.feedback_mine_feedback_empty_layout);
        // Hidden until the first result decides whether there is anything to show.
        emptyView.setVisibility(View.GONE);
    }

    final void loadData()
    {
        // When offline, the footer is reset and handleListResult(null) runs, so an empty first
        // screen still shows the empty layout. The toast appears only when paging past the first
        // page.
        if (!ViewUtils.isNetworkAvailable(this))
        {
            listView.onBottomComplete();
            handleListResult(null);

            if (loadOffset > 0)
            {
                showToast(getString(R.string.feedback_network_disabled));
            }

            return;
        }

        // loadOffset is back at 0 with items present only after a result returned a next offset of
        // 0. That case is treated as no more data, so no request is sent.
        if (loadOffset == 0 && items != null && items.size() > 0)
        {
            showToast(getString(R.string.feedback_no_more_data_text));
            listView.onBottomComplete();

            return;
        }

        // The first page asks for 5 items and later pages for 30. For example, the first call is
        // (offset 0, count 5) and the next is (nextOffset, 30).
        int count = 5;
        if (items != null && items.size() > 0)
        {
            count = 30;
        }

        ListRequester.requestMineList(this, loadOffset, count, 8194L, new MineListCallback(this));
    }

    @Override
    protected void handleMessage(Message msg)
    {
        super.handleMessage(msg);
    }

    // Lets the list request callback hand its result to this activity.
    static void deliverListResult(FeedbackMineActivity activity, ListResult result)
    {
        activity.handleListResult(result);
    }

    private void handleListResult(ListResult result)
    {

        // Only a successful, non-empty page changes items and loadOffset. Null, failed or empty
        // results leave both as they were and only refresh visibility.
        if (result != null && result.isSuccess() && result.getList() != null && result.getList().size() > 0)
        {
            items.addAll(result.getList());
            this.loadOffset = result.getNextOffset();

            if (adapter != null)
            {
                adapter.setData(items);
            }
        }

        // Visibility follows the accumulated items, not the latest page, so a failed later page
        // keeps the list shown.
        if (items == null || items.size() <= 0)
        {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else
        {
            // Once any items exist, the footer switches from the loading text to the load-more
            // text.
            listView.setFooterDefaultText(getString(R.string.feedback_load_more_data));
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_mine);

        setupActivity(this);
        View maskingView = this.findViewById(R.id.feedback_masking_view);
        this.setMaskingView(maskingView);

        // 初始化网络模块
        RequestManager.init(this);

        // The adapter must exist before initViews attaches it to the list, and both must exist
        // before loadData can deliver results.
        initAdapter();
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
