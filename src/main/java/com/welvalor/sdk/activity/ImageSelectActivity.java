/*
 * Grid picker for device images. onCreate reads the intent into the adapter settings, builds the
 * views, then starts loader 0, whose callbacks fill the grid. The adapter reports taps back
 * through ImageSelectCallback. In multi-select mode (selectMode 1), taps toggle items in
 * selectedItems and the commit and preview buttons are refreshed from it. In single mode (0), a
 * tap returns the selection as the result and finishes.
 */
package com.welvalor.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.welvalor.sdk.R;
import com.welvalor.sdk.adapter.ImageGridAdapter;
import com.welvalor.sdk.adapter.ImageSelectCallback;
import com.welvalor.sdk.app.FeedbackBaseActivity;
import com.welvalor.sdk.image.loader.ImageLoader;
import com.welvalor.sdk.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ImageSelectActivity extends FeedbackBaseActivity implements ImageSelectCallback
{
    private GridView gridView;
    private TextView commitView;
    private TextView previewView;
    ImageGridAdapter adapter;
    /**
     * Chosen ImageItems, seeded from the origin list and returned as the select_result extra.
     */
    ArrayList selectedItems = new ArrayList();
    /**
     * File URI strings of selectedItems, rebuilt by collectUris; this list instance is what the
     * preview listener is given.
     */
    private ArrayList selectedUris = new ArrayList();
    private boolean showCamera = false;
    /**
     * 1 means multi-select and 0 single-select; with any other value a tap leaves the selection
     * unchanged.
     */
    private int selectMode = 1;
    private int maxCount = 4;
    private LoaderManager.LoaderCallbacks loaderCallbacks = new ImageLoaderCallbacks(this);

    private void readIntent()
    {
        ArrayList originList = null;
        Intent intent = this.getIntent();
        if (intent != null)
        {

            showCamera = intent.getBooleanExtra("show_camera", false);
            selectMode = intent.getIntExtra("select_count_mode", 1);
            maxCount = intent.getIntExtra("max_select_count", 4);
            // Missing extras fall back to camera off, multi mode and a limit of 4.
            originList = intent.getParcelableArrayListExtra("origin_list");
        }

        // The adapter is built only after the extras are read, so its camera, limit and mode
        // settings match them.
        adapter = new ImageGridAdapter(this, showCamera, 3);
        adapter.setCallback(this);
        adapter.setMaxCount(maxCount);
        adapter.setMultiSelect(selectMode == 1);

        // A non-empty origin list pre-selects its items both here and in the adapter.
        if (originList != null && originList.size() > 0)
        {
            selectedItems.clear();
            selectedItems.addAll(originList);
            adapter.setSelectedItems(originList);
        }
    }

    private void initViews(Bundle savedInstanceState)
    {
        commitView = this.findViewById(R.id.feedback_select_image_commit);
        previewView = this.findViewById(R.id.feedback_preview_text);
        gridView = this.findViewById(R.id.feedback_select_image_grid_view);
        gridView.setAdapter(adapter);
        View backView = this.findViewById(R.id.feedback_select_image_back);
        backView.setOnClickListener(new SelectBackClickListener(this));
        if (selectMode == 1)
        {
            updateCommitButton();
            commitView.setVisibility(View.VISIBLE);
            commitView.setOnClickListener(new SelectCommitClickListener(this));

            previewView.setVisibility(TextView.VISIBLE);
            // Runs before the preview listener is attached, so selectedUris already holds the URIs
            // of any pre-selected items.
            updatePreviewButton();
            if (selectedUris == null)
            {
                previewView.setEnabled(false);
            }
            else
            {
                PreviewClickListener previewListener = new PreviewClickListener(this, this, selectedUris, 0);
                previewView.setOnClickListener(previewListener);
            }
        }
        else
        {
            commitView.setVisibility(View.GONE);
            previewView.setVisibility(View.GONE);
        }
    }

    private void onCameraClick()
    {

    }

    private void toggleItem(ImageItem item)
    {
        if (item != null)
        {
            if (selectMode == 1)
            {
                // An already selected item is removed and any other is added, so a second tap
                // undoes the first; contains and remove rely on ImageItem equality.
                if (selectedItems.contains(item))
                {
                    selectedItems.remove(item);
                }
                else
                {
                    selectedItems.add(item);
                }
            }
            else if (selectMode == 0)
            {
                // In single mode the tapped item joins any pre-selected items, and the whole list
                // is returned with RESULT_OK.
                selectedItems.add(item);

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("select_result", selectedItems);
                setResult(RESULT_OK, intent);

                this.finish();
            }
        }
    }

    private void initLoader()
    {
        // Loader id 0 with no arguments; initLoader reuses an existing loader with that id instead
        // of starting a new one.
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    /**
     * The commit label shows the selected count and the limit; for example, 2 chosen with a limit
     * of 4 gives format(format, 2, 4). The button is enabled only for a non-zero count, and the
     * method returns early in single mode, where the button is hidden.
     */
    private void updateCommitButton()
    {
        if (selectMode == 0)
        {
            return;
        }

        String format = getString(R.string.feedback_select_image_commit_text);
        final int size;
        if (selectedItems != null)
        {
            size = selectedItems.size();
            commitView.setText(String.format(Locale.getDefault(), format, size, maxCount));
            if (size != 0)
            {
                commitView.setEnabled(true);
            }
            else
            {
                commitView.setEnabled(false);
            }
        }
        else
        {
            commitView.setText(String.format(Locale.getDefault(), format, 0, maxCount));
            commitView.setEnabled(false);
        }
    }

    private void updatePreviewButton()
    {

        // Preview is enabled, and the URIs rebuilt, only when something is selected.
        if (selectedItems != null && selectedItems.size() > 0)
        {
            previewView.setEnabled(true);
            collectUris();
        }
        else
            previewView.setEnabled(false);
    }

    private void collectUris()
    {
        if (selectedItems != null)
        {
            // The list is cleared first so removed items drop out. Items with an empty path are
            // skipped, so the URI list can be shorter than selectedItems.
            selectedUris.clear();
            for (ImageItem item : (ArrayList<ImageItem>) selectedItems)
            {
                String path = item.getPath();
                if (!TextUtils.isEmpty(path))
                    selectedUris.add(Uri.fromFile(new File(path)).toString());
            }
        }
    }

    @Override
    public void onSelectLimitReached()
    {
        // Puts the limit into the tips text; for example, maxCount 4 gives format(tips, 4).
        String tips = String.format(Locale.getDefault(), getString(R.string.feedback_select_tips_text), maxCount);
        showToast(tips);
    }

    @Override
    public void onItemClick(int position, ImageItem item)
    {
        // With the camera cell shown, position 0 is that cell, so it goes to onCameraClick instead
        // of selection.
        if (adapter.isShowCamera() && position == 0)
        {
            onCameraClick();
        }
        else
        {
            // Both buttons are refreshed after each toggle, so the count, enabled state and
            // preview URIs follow the selection.
            toggleItem(item);
            updateCommitButton();
            updatePreviewButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_image_select);

        setupActivity(this);
        View maskingView = this.findViewById(R.id.feedback_masking_view);
        this.setMaskingView(maskingView);

        // 初始化相册缓存模块
        ImageLoader.getInstance().init(this);


        // Order matters: readIntent creates the adapter that initViews attaches and the loader
        // later fills.
        readIntent();
        initViews(savedInstanceState);
        initLoader();
    }
}
