/*
 * Supplies the image viewer's pages from the owning ImageShowActivity's imageUrls, reading that
 * list again on every call so the page count follows it. Each page is inflated, its picture is
 * handed to ImageLoader with a default ImageSize, and the page gets an ImageShowBackListener built
 * with this adapter.
 */
package com.welvalor.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.welvalor.sdk.R;
import com.welvalor.sdk.config.ImageSize;
import com.welvalor.sdk.image.loader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One page per picture of the viewer; a tap on a page closes the viewer.
 */
class ImagePagerAdapter extends PagerAdapter {
    /**
     * Held weakly, so the adapter does not keep the activity reachable by itself.
     */
    final WeakReference activityRef;
    private final LayoutInflater inflater;
    private final ImageShowActivity owner;

    ImagePagerAdapter(Activity activity, Context context, ImageShowActivity owner) {
        this.activityRef = new WeakReference(activity);
        this.inflater = LayoutInflater.from(context);
        this.owner = owner;
    }

    private List urls() {
        return owner.imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return urls() == null ? 0 : urls().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the page view itself, so an identity comparison
        // pairs them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.feedback_image_view_page_item, container, false);
        ImageView imageView = page.findViewById(R.id.feedback_image_view_page_image_view);
        ImageLoader.getInstance().displayImage(imageView, (String) urls().get(position), new ImageSize());
        page.setOnClickListener(new ImageShowBackListener(this));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the container holds only the pages
        // the pager keeps alive.
        container.removeView((View) object);
    }
}
