/*
 * Full-screen pager that shows a list of image URLs, starting at a chosen position, with a
 * current/total indicator. start() refuses empty lists and packs the URLs and position into the
 * intent. onCreate reads them back before building the pager, whose adapter is given this
 * activity. Page changes reach onPageSelected, which rewrites the indicator.
 */
package com.welvalor.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvalor.sdk.R;
import com.welvalor.sdk.app.FeedbackBaseActivity;
import com.welvalor.sdk.volley.request.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageShowActivity extends FeedbackBaseActivity implements ViewPager.OnPageChangeListener
{
    private ViewPager pager;
    private TextView indicator;
    /**
     * Set only from a non-empty list; stays null if the intent carries none.
     */
    List imageUrls;
    private int position;


    private void initIntent()
    {
        Intent intent = this.getIntent();
        if (intent != null)
        {
            setImageUrls(intent.getStringArrayListExtra("extra_image_urls"));
            setPosition(intent.getIntExtra("extra_show_position", 0));
        }
    }

    private void setPosition(int p)
    {
        this.position = p;
    }

    private void initViews(Bundle savedInstanceState)
    {
        this.pager = this.findViewById(R.id.feedback_image_view_view_pager);
        this.indicator = this.findViewById(R.id.feedback_image_view_indicator);
        // The indicator starts at page 1, and selecting a later position below dispatches
        // onPageSelected to correct it.
        updateIndicator(0);

        // The listener is attached before setCurrentItem so the initial jump updates the
        // indicator.
        pager.setOnPageChangeListener(this);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, this, this);
        pager.setAdapter(adapter);

        // An out-of-range position is ignored and the pager stays on its first page; for example,
        // pos 5 with 3 URLs shows page 1.
        if (position >= 0 && position < imageUrls.size())
        {
            pager.setCurrentItem(position);
        }

    }

    private void updateIndicator(int position)
    {
        if (indicator == null)
            return;

        // Turns the 0-based page into a 1-based label; for example, index 2 of 5 URLs gives
        // format(fmt, 3, 5).
        int total = imageUrls == null ? 0 : imageUrls.size();
        int current = position + 1;
        String fmt = getString(R.string.feedback_image_view_count_text);
        indicator.setText(String.format(Locale.getDefault(), fmt, current, total));
    }


    public static void start(Context context, ArrayList urls, int pos)
    {
        // A null or empty list starts nothing, so this entry point never opens the viewer without
        // images.
        if (urls == null || urls.size() <= 0)
            return;

        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra("extra_image_urls", urls);
        intent.putExtra("extra_show_position", pos);
        context.startActivity(intent);
    }

    @Override
    protected void handleMessage(Message msg)
    {
        super.handleMessage(msg);
    }

    public void setImageUrls(List urlList)
    {
        if (urlList != null && urlList.size() > 0)
        {
            this.imageUrls = urlList;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.feedback_image_view_layout);
        // Runs the window full screen so the images fill the display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RequestManager.init(this);

        initIntent();
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
