/*
 * Runs a feedback screen. Its header holds a form with a text field, a contact field and up to
 * four picture slots, and a drop-down list of earlier feedback sits below it. onCreate sets up the
 * request and image loaders, then initData reads the settings and any cached list. initViews then
 * binds the header, and loadFeedbackList asks for the first page. Pictures come back through
 * onActivityResult, are compressed on a worker thread, and are uploaded when UPLOAD_MESSAGE_WHAT
 * is handled. commitFeedback sends the form only after every picture has finished. The shared
 * state is imageItems, dataList, page and cacheLoaded.
 */
package com.welvalor.sdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvalor.sdk.FeedbackManager;
import com.welvalor.sdk.OnPermissionCheckListener;
import com.welvalor.sdk.PermissionEum;
import com.welvalor.sdk.R;
import com.welvalor.sdk.app.FeedbackBaseActivity;
import com.welvalor.sdk.adapter.MineAdapter;
import com.welvalor.sdk.cache.CacheUtils;
import com.welvalor.sdk.config.ImageSize;
import com.welvalor.sdk.image.loader.ImageLoader;
import com.welvalor.sdk.model.ImageItem;
import com.welvalor.sdk.model.ListResult;
import com.welvalor.sdk.net.ListRequester;
import com.welvalor.sdk.util.ViewUtils;
import com.welvalor.sdk.volley.request.RequestManager;
import com.welvalor.sdk.widget.DropDownListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 首页面
 */
@SuppressWarnings("unchecked")
public class FeedbackMainActivity extends FeedbackBaseActivity {
    /**
     * Key for the list JSON that saveListToCache writes and loadCachedData reads back.
     */
    private static final String CACHE_DATA_NAME = "feedback_cache_key";
    // 计时消息
    private static final int TIME_MESSAGE_WHAT = 0x2001;
    // 上传消息
    static final int UPLOAD_MESSAGE_WHAT = 0x2002;

    // 页面数据
    int page;
    /**
     * Raw list of entries handed to the adapter as the same reference. It starts with cached
     * entries and is replaced when page 0 arrives from the network.
     */
    List dataList;
    private MineAdapter listAdapter;
    DropDownListView contentListView;

    // 输入区域
    TextView contentTipsText;
    EditText contentEdit;
    private TextView uploadCountText;
    EditText contactEdit;
    private View contactLayout;
    private View contactDivider;
    private TextView qqNumberText;
    private View qqRightIcon;
    private View listTitleLayout;
    private View commitButton;
    private ImageView menuIndicator;

    private String fromSource;
    private String memo;
    /**
     * True only while dataList holds entries restored from cache and no network page has been
     * merged in. loadFeedbackList uses it to allow a page-0 request even though the list is not
     * empty.
     */
    private boolean cacheLoaded;
    String qqNumber;
    String contactHint;
    private View.OnClickListener qqClickListener;
    private boolean qqIconVisible;
    private FeedbackManager settings;

    // 上传的图片列表
    ArrayList<ImageItem> imageItems;
    /**
     * Holds the four picture slot views in header order. Slot i shows imageItems[i], and the slot
     * whose index equals the item count becomes the add button.
     */
    private ArrayList<View> imageViews;

    /**
     * Three fifths of the list height, recomputed on each adjustListScroll call.
     */
    private int bottomOffset;

    /**
     * Must run before initViews, because bindViews reads settings and imageViews, and initViews
     * sets listAdapter on the list. The cache is restored before the adapter is built so the
     * adapter starts with the cached entries.
     */
    protected void initData() {
        page = 0;

        dataList = new ArrayList();
        restoreCachedList();

        listAdapter = new MineAdapter(this, dataList);
        listAdapter.setFromMain(true);

        imageItems = new ArrayList<ImageItem>();
        imageViews = new ArrayList<View>();

        settings = FeedbackManager.instance();

        // The extras stay null when absent. They are passed unchanged to submitFeedback.
        Intent intent = getIntent();
        if (intent != null) {
            fromSource = intent.getStringExtra("extra_from");
            memo = intent.getStringExtra("extra_memo");
        }

        qqNumber = settings.getQqNumber();
        contactHint = settings.getContactInfo();
        qqClickListener = settings.getQqClickListener();
        qqIconVisible = settings.isQqIconVisible();
    }

    /**
     * Wires the title buttons, the header form and the list's bottom and scroll listeners.
     */
    protected void initViews(Bundle bundle) {
        // 标题栏布局
        findViewById(R.id.feedback_top_title_main).setOnClickListener(new MainFinishClickListener(this));
        findViewById(R.id.feedback_top_title_mine).setOnClickListener(new MainMineClickListener(this));

        // 内容列表布局
        contentListView = findViewById(R.id.feedback_content_drop_down_list_view);
        // The header is inflated without a parent and bound before it is added to the list. It is
        // added before the adapter is set.
        View headerView = getLayoutInflater().inflate(R.layout.feedback_main_header_view, null);

        bindViews(headerView);

        contentListView.setDropDownStyle(false);
        contentListView.setOnBottomStyle(true);
        contentListView.setAutoLoadOnBottom(false);
        contentListView.addHeaderView(headerView);

        contentListView.setAdapter(listAdapter);

        // With history disabled, the bottom style is switched off, so no load-more footer appears.
        if (FeedbackManager.instance().isShowFeedbackList()) {
            // 显示历史列表时设置底部文案
            contentListView.setFooterDefaultText(getString(R.string.feedback_load_more_data));
            contentListView.setFooterNoMoreText(getString(R.string.feedback_no_more_data));
        } else {
            // 关闭列表显示
            contentListView.setOnBottomStyle(false);
        }

        contentListView.setOnBottomListener(new MainBottomListener(this));
        contentListView.setOnScrollListener(new ListScrollListener(this));

        menuIndicator = findViewById(R.id.menu_indicator);
    }

    /**
     * Binds the header form and draws its starting state. When no content hint is configured, the
     * fallback hint is formatted with the minimum content length.
     */
    @SuppressWarnings("deprecation")
    private void bindViews(View inputLayout) {
        // 顶部文字提示
        contentTipsText = inputLayout.findViewById(R.id.feedback_content_left_tips_text_view);
        // 描述输入框
        contentEdit = inputLayout.findViewById(R.id.feedback_content_edit_text);
        uploadCountText = inputLayout.findViewById(R.id.feedback_pictures_upload_count_text_view);

        contactEdit = inputLayout.findViewById(R.id.feedback_contact_edit_text);
        contactLayout = inputLayout.findViewById(R.id.feedback_contact_us_layout);
        contactDivider = inputLayout.findViewById(R.id.feedback_contact_divider_view);
        qqNumberText = inputLayout.findViewById(R.id.feedback_contact_qq_number_text_view);
        qqRightIcon = inputLayout.findViewById(R.id.feedback_contact_qq_right_icon);

        commitButton = inputLayout.findViewById(R.id.commit_button);

        listTitleLayout = inputLayout.findViewById(R.id.feedback_list_title_layout);

        if (!TextUtils.isEmpty(settings.getContentHint())) {
            contentEdit.setHint(settings.getContentHint());
        } else {
            String hint = getString(R.string.feedback_edit_hint_q_and_a_text, settings.getMinContentLength());
            contentEdit.setHint(hint);
        }

        if (!TextUtils.isEmpty(settings.getContactHint())) {
            contactEdit.setHint(settings.getContactHint());
        }

        contactEdit.setOnFocusChangeListener(new InputFocusListener(this));

        updateContactView();

        // Starts the counter at 0 of 200. The same 200 is the cap that commitFeedback puts on the
        // minimum length.
        updateTipsText(0, 200);

        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        contentEdit.setOnFocusChangeListener(new TextFocusListener(this));

        commitButton.setOnClickListener(new MainCommitClickListener(this));

        // The order of these adds fixes the slot indices used by refreshImageViews.
        imageViews.add(inputLayout.findViewById(R.id.feedback_show_image_item_1));
        imageViews.add(inputLayout.findViewById(R.id.feedback_show_image_item_2));
        imageViews.add(inputLayout.findViewById(R.id.feedback_show_image_item_3));
        imageViews.add(inputLayout.findViewById(R.id.feedback_show_image_item_4));

        updateImageCount();
        // With no pictures yet, slot 0 becomes the add button and slots 1 to 3 are hidden.
        refreshImageViews(false);

        if (!FeedbackManager.instance().isShowFeedbackList()) {
            // 不允许查看历史记录
            listTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls the list so the bottom of the contact field sits bottomOffset above the bottom of
     * the list. Example: list height 1000 gives offset 600. With field y 400, height 100 and first
     * child top -50, top = 400+100+600-1000-50 = 50. Negative results are clamped to 0.
     */
    final void adjustListScroll() {
        if (contentListView == null || contactEdit == null) {
            return;
        }

        int listHeight = contentListView.getMeasuredHeight();
        int edittextY = (int) contactEdit.getY();
        int edittextHight = contactEdit.getMeasuredHeight();
        // Integer arithmetic. A list shorter than 2 pixels gives 0, which takes the half-height
        // branch.
        bottomOffset = listHeight * 3 / 5;

        int top;
        if (bottomOffset <= 0) {
            top = (edittextY + edittextHight) / 2
                    + contentListView.getChildAt(0).getTop();
            if (top < 0) {
                top = 0;
            }
        } else {
            top = edittextY + edittextHight + bottomOffset - listHeight
                    + contentListView.getChildAt(0).getTop();
            if (top < 0) {
                top = 0;
            }
        }

        contentListView.scrollToOffset(top);
    }

    /**
     * Fills the HTML tips format with the typed count and the maximum, using the default locale.
     */
    void updateTipsText(int inputSize, final int maxSize) {
        if (contentTipsText != null) {
            String format = getString(
                    R.string.feedback_q_and_a_content_tips_html_text);
            String content = String.format(Locale.getDefault(), format, inputSize, maxSize);
            contentTipsText.setText(content);
        }
    }

    /**
     * Removes the first picture with this id. The refresh is debounced through scheduleRefresh,
     * but the count text updates at once.
     */
    void removeImage(long id) {
        if (imageItems == null || imageItems.size() <= 0) {
            return;
        }

        for (ImageItem item : imageItems) {
            if (item.getId() == id) {
                imageItems.remove(item);
                scheduleRefresh();
                // Leaving right after remove avoids continuing a for-each over a modified
                // ArrayList, which would throw ConcurrentModificationException.
                break;
            }
        }
        updateImageCount();
    }

    /**
     * Records one upload outcome. An empty uploadId means failure: progress 0 and state 3.
     * Otherwise the id is stored with progress 100 and state 2. The compressed temporary file is
     * deleted in both cases, and only the first matching item is touched.
     */
    void onImageUploaded(long id, String uploadId) {
        if (imageItems == null || imageItems.size() <= 0) {
            return;
        }

        for (ImageItem item : imageItems) {
            if (item.getId() == id) {
                if (TextUtils.isEmpty(uploadId)) {
                    // 上传失败
                    item.setProgress(0);
                    item.setState(3);
                } else {
                    item.setUploadId(uploadId);
                    item.setProgress(100);
                    item.setState(2);
                }
                // 删除压缩后的临时文件
                ViewUtils.deleteFile(item.getCompressedPath());
                item.setCompressedPath(null);
                scheduleRefresh();
                return;
            }
        }
    }

    /**
     * Draws one slot in one of three cases based on index versus imageSize. Example with two
     * pictures: slots 0 and 1 show pictures, slot 2 is the add button and slot 3 is hidden. With
     * four pictures there is no add slot. When initImage is true, the picture file is not
     * reloaded.
     */
    private void bindImageItem(View imageItem, int index, int imageSize, boolean initImage) {
        if (imageItem == null || !(imageItem instanceof ViewGroup)) {
            return;
        }

        ImageView imageView = imageItem.findViewById(R.id.feedback_show_image_image);
        ProgressBar progressBar = imageItem.findViewById(R.id.feedback_show_image_progress);
        View deleteView = imageItem.findViewById(R.id.feedback_show_image_close);

        if (index < imageSize) {
            // 设置按钮显示
            imageItem.setVisibility(View.VISIBLE);
            // The slot may have been the add button before, so its click is cleared.
            imageItem.setOnClickListener(null);

            final ImageItem item = imageItems.get(index);

            deleteView.setOnClickListener(new ImageDeleteClickListener(this, item.getId()));

            if (!initImage) {
                com.welvalor.sdk.config.ImageSize showSize = new ImageSize();
                showSize.width = getResources().getDimensionPixelSize(R.dimen.feedback_show_image_width);
                showSize.height = getResources().getDimensionPixelSize(R.dimen.feedback_show_image_height);

                ImageLoader.getInstance().displayImage(imageView, Uri.fromFile(new File(item.getPath())).toString(), showSize);
            }

            // The picture is finished. The delete button appears, and a failed picture has its
            // preview replaced by the default image.
            if (!item.isWaitUpload() && !item.isUploading()) {
                // 图片已经上传完成，加载图片
                boolean hasFile = item.isUploadSuccess();
                progressBar.setVisibility(View.INVISIBLE);
                // 显示删除按钮
                deleteView.setVisibility(View.VISIBLE);

                if (!hasFile) {
                    // 默认图标
                    imageView.setImageResource(R.drawable.feedback_empty_default_image);
                }
            } else {
                // 加载进度
                progressBar.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.INVISIBLE);

                // 显示进度
                progressBar.setProgress(item.getProgress());
            }
        } else if (index == imageSize) {
            // 按钮可以点击，显示添加按钮
            imageItem.setVisibility(View.VISIBLE);

            // The drawable is cleared because this slot may have shown a picture earlier.
            imageView.setImageDrawable(null);
            progressBar.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.INVISIBLE);

            imageItem.setOnClickListener(addImageListener);

            deleteView.setOnClickListener(null);
        } else {
            // 纯隐藏，按钮不能点击
            imageItem.setVisibility(View.INVISIBLE);
            imageItem.setOnClickListener(null);

            deleteView.setOnClickListener(null);
        }
    }

    /**
     * Failed results are ignored without a message. A non-empty page replaces the list when page
     * is 0, including cached entries, and appends otherwise. It then moves page to the result's
     * next page. An empty page only shows the no-more-data toast.
     */
    void handleLoadResult(ListResult result) {
        if (result == null || !result.isSuccess()) {
            return;
        }

        if (result.getList() != null
                && result.getList().size() > 0) {
            if (page == 0) {
                dataList.clear();
            }
            cacheLoaded = false;

            dataList.addAll(result.getList());
            page = result.getNextPage();

            if (listAdapter != null) {
                listAdapter.setData(dataList);
            }
        } else {
            showToast(getString(R.string.feedback_no_more_data_text));
        }
    }

    /**
     * An empty JSON string leaves the existing cache in place.
     */
    void saveListToCache(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        CacheUtils.saveString(this, CACHE_DATA_NAME, json);
    }

    /**
     * Rebinds every slot against the current picture count. A null list counts as zero pictures.
     */
    private void refreshImageViews(boolean initImage) {
        if (imageViews == null || imageViews.size() <= 0) {
            return;
        }

        int size = 0;
        if (imageItems != null) {
            size = imageItems.size();
        }

        for (int i = 0; i < imageViews.size(); i++) {
            View view = imageViews.get(i);
            bindImageItem(view, i, size, initImage);
        }
    }

    /**
     * Returns null when nothing is cached. Otherwise it parses the stored JSON.
     */
    private ListResult loadCachedData() {
        String json = CacheUtils.readString(this, CACHE_DATA_NAME);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return ListResult.fromJson(json);
    }

    /**
     * Falls back to the generic failure text when the message is empty.
     */
    final void showCommitError(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.feedback_commit_content_failed_text);
        }
        showToast(message);
    }

    /**
     * Shows the QQ row only when a number is configured and the history list is enabled. A tap
     * uses the configured listener if there is one, otherwise CopyClickListener.
     */
    private void updateContactView() {
        if (TextUtils.isEmpty(qqNumber) || !FeedbackManager.instance().isShowFeedbackList()) {
            contactDivider.setVisibility(View.GONE);
            contactLayout.setVisibility(View.GONE);
        } else {
            contactLayout.setVisibility(View.VISIBLE);
            contactDivider.setVisibility(View.VISIBLE);

            View qqView = contactLayout.findViewById(R.id.feedback_qq_contact_layout);
            qqView.setVisibility(View.VISIBLE);

            // The number is formatted into an HTML string resource before it is rendered.
            qqNumberText.setText(Html.fromHtml(getString(R.string.feedback_contact_text, qqNumber)));
            qqRightIcon.setVisibility(qqIconVisible ? View.VISIBLE : View.GONE);
            contactLayout.findViewById(R.id.feedback_qq_contact_layout).setOnClickListener(qqClickListener != null
                    ? qqClickListener : new CopyClickListener(this));
        }
    }

    /**
     * Uses the cache only if it parsed, reports success, the history list is enabled and it holds
     * at least one entry.
     */
    private void restoreCachedList() {
        ListResult result = loadCachedData();
        if (result != null && result.isSuccess()
                && FeedbackManager.instance().isShowFeedbackList() && result.getList() != null
                && result.getList().size() > 0) {
            dataList.clear();
            dataList.addAll(result.getList());
            cacheLoaded = true;
        }
    }

    /**
     * Keeps compression off the main thread. The actual uploads start in uploadPendingImages when
     * UPLOAD_MESSAGE_WHAT is handled.
     */
    private void startBackgroundUpload() {
        new Thread(new ImageCompressTask(this)).start();
    }

    /**
     * Marks each waiting picture as state 1 with progress 15 and then sends its file.
     * uploadErrorMessage is rewritten for each picture, but each callback receives the value at
     * its creation, so every picture keeps its own message.
     */
    private void uploadPendingImages() {
        if (imageItems == null || imageItems.size() <= 0) {
            return;
        }

        for (ImageItem item : imageItems) {
            if (item.isWaitUpload()) {
                item.setState(1);
                item.setProgress(15); // 初始进度

                // An empty compressed path means compression produced nothing. The original file
                // is sent instead, with the error text for an unavailable source.
                String file = item.getCompressedPath();
                if (TextUtils.isEmpty(file)) {
                    file = item.getPath(); // 压缩失败，使用原始图片
                    uploadErrorMessage = getString(R.string.feedback_upload_picture_failed_by_unavailable_source);
                } else {
                    uploadErrorMessage = getString(R.string.feedback_upload_picture_failed);
                }
                ListRequester.uploadImage(this, file, item.getId(),
                        new ImageUploadCallback(this, uploadErrorMessage));
            }
        }
    }

    private String uploadErrorMessage;

    /**
     * Cancels any pending refresh and schedules a new one after 500 ms. Several updates in that
     * window lead to a single refreshImageViews call.
     */
    private void scheduleRefresh() {
        removeMessage(TIME_MESSAGE_WHAT);
        sendMessageDelayed(TIME_MESSAGE_WHAT, 500);
    }

    /**
     * Shows the current picture count against the maximum of 4, the same maximum given to the
     * selector.
     */
    private void updateImageCount() {
        if (uploadCountText != null) {
            int size = 0;
            if (imageItems != null) {
                size = imageItems.size();
            }
            String content = getString(R.string.feedback_pictures_count_text);
            uploadCountText.setText(String.format(Locale.getDefault(),
                    content, size, 4));
        }
    }

    /**
     * Joins upload ids of successful pictures with commas. Example: successes a and c around a
     * failed b give "a,c". With no successes the result is the empty string.
     */
    private String joinImageIds() {
        String imageIds = "";
        if (imageItems != null && imageItems.size() > 0) {
            for (ImageItem item : imageItems) {
                // A picture whose upload failed has no id to send.
                if (!item.isUploadSuccess()) {
                    continue;
                }
                imageIds = (TextUtils.isEmpty(imageIds) ? "" : imageIds + ",")
                        + String.valueOf(item.getUploadId());
            }
        }
        return imageIds;
    }

    /**
     * True while any picture is waiting or uploading. commitFeedback uses it to block submission.
     */
    private boolean hasUploadingImages() {
        if (imageItems != null && imageItems.size() > 0) {
            for (ImageItem item : imageItems) {
                if (item.isWaitUpload() || item.isUploading()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles the selector started with code 4098. The selected list replaces imageItems. A
     * selected item equal to an existing one copies that item's data, so pictures already uploaded
     * keep their state. An empty or missing selection leaves the current pictures unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK && requestCode == 4098) {
            ArrayList<ImageItem> arrayList = data.getParcelableArrayListExtra("select_result");

            if (arrayList != null && arrayList.size() > 0) {
                if (imageItems != null && imageItems.size() > 0) {
                    for (ImageItem item : arrayList) {
                        int index = imageItems.indexOf(item);

                        if (index >= 0) {
                            ImageItem old = imageItems.get(index);
                            item.copyFrom(old);
                        }
                    }
                }

                imageItems = arrayList;
                updateImageCount();
                refreshImageViews(false);
                startBackgroundUpload();
            }
        }
    }

    /**
     * Checks run in order: pending pictures, empty raw text, then trimmed length. Whitespace-only
     * text passes the empty check but fails the length check when the limit is above 0. Example: a
     * minimum of 300 is capped to 200. A minimum of 10 with "  abc  " trims to length 3 and is
     * rejected.
     */
    final void commitFeedback() {
        if (hasUploadingImages()) {
            showToast(getString(R.string.feedback_uploading_images_tips_text));
            return;
        }

        String inputText = contentEdit.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            showToast(getString(R.string.feedback_commit_empty_content_tips_text));
            return;
        }

        inputText = inputText.trim();

        final int minContentLength = settings.getMinContentLength();
        final int minLimit = minContentLength > 200
                ? 200 : minContentLength;

        if (inputText.length() < minLimit) {
            String messageFormat = getString(R.string.feedback_commit_less_content_tips_text);
            String message = String.format(Locale.getDefault(), messageFormat, minLimit);
            showToast(message);
            return;
        }

        String inputContact = contactEdit.getText().toString().trim();

        String imageIds = joinImageIds();
        // Sends the trimmed text, the contact, the intent extras and the joined picture ids.
        // WeakNetCallback handles the response.
        ListRequester.submitFeedback(this, 4098L,
                inputText, inputContact, memo, imageIds, fromSource,
                new WeakNetCallback(this));
    }

    /**
     * Clears pictures, list entries, page and both fields. With the picture list empty, refreshing
     * leaves slot 0 as the add button.
     */
    private void resetForm() {
        if (imageItems != null) {
            imageItems.clear();
        }

        if (dataList != null) {
            dataList.clear();
            // The list is cleared in place, so the adapter must be notified.
            listAdapter.notifyDataSetChanged();
        }

        page = 0;

        contentEdit.setText("");
        contactEdit.setText("");

        updateImageCount();
        refreshImageViews(true);
    }

    final void openMineActivity() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(this, FeedbackMineActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing if the activity is finishing. The reset sets page to 0 with an empty list, so
     * loadFeedbackList then asks for the first page again.
     */
    final void onCommitSuccess() {
        if (isFinishing()) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = preferences.edit();
        // apply writes the time asynchronously under feedback_time in the default preferences.
        editor.putLong("feedback_time", System.currentTimeMillis()).apply();

        // 上传成功重置数据
        resetForm();
        // 刷新
        loadFeedbackList();
        // 提示提交成功
        showToast(getString(R.string.feedback_commit_content_success_tips));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshReplyIndicator();
    }

    /**
     * Shows the reply dot when the feedback_reply flag is set. The flag defaults to false.
     */
    private void refreshReplyIndicator() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean hasReply = preferences.getBoolean("feedback_reply", false);
        menuIndicator.setVisibility(hasReply ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the stored flag and hides the dot at once.
     */
    final void clearReplyIndicator() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putBoolean("feedback_reply", false).apply();
        menuIndicator.setVisibility(View.GONE);
    }

    /**
     * TIME_MESSAGE_WHAT only redraws the slots. UPLOAD_MESSAGE_WHAT starts pending uploads and
     * then redraws. Both are skipped once the activity is no longer alive, and other message codes
     * never redraw.
     */
    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        // 处理定时任务
        switch (message.what) {
            case TIME_MESSAGE_WHAT:
                if (!isActivityAlive()) {
                    return;
                }
                break;
            case UPLOAD_MESSAGE_WHAT:
                if (!isActivityAlive()) {
                    return;
                }
                uploadPendingImages();
                break;
            default:
                return;
        }

        refreshImageViews(false);
    }

    /**
     * Nothing is requested when history is disabled. Without a network, the footer is reset and a
     * toast appears. A page-0 request is sent only if the list is empty or still shows cached
     * entries, so network data already present at page 0 is not fetched again.
     */
    protected void loadFeedbackList() {
        if (!FeedbackManager.instance().isShowFeedbackList()) {
            // 不允许查询网络
            return;
        }

        if (!ViewUtils.isNetworkAvailable(this)) {
            contentListView.onBottomComplete();
            showToast(getString(R.string.feedback_network_disabled));
            return;
        }

        if (page == 0 && dataList != null && dataList.size() > 0 && !cacheLoaded) {
            showToast(getString(R.string.feedback_no_more_data_text));
            contentListView.onBottomComplete();
            return;
        }

        // Asks for 30 entries from the current page. ListLoadCallback handles the result.
        ListRequester.requestList(this, page, 30,
                4097L, new ListLoadCallback(this));
    }

    /**
     * Lets a configured checker request storage permission, continuing through
     * MainPermissionListener. Without a checker, the selector opens directly.
     */
    public void checkStoragePermission() {
        OnPermissionCheckListener listener = FeedbackManager.instance().getPermissionCheckListener();
        if (listener != null) {
            listener.onPermissionCheck(this,
                    PermissionEum.PERMISSION_STORGE,
                    new MainPermissionListener(this));
        } else {
            openImageSelector();
        }
    }

    /**
     * Opens a multi-select picker with no camera and at most 4 pictures, seeded with the current
     * pictures. Code 4098 routes the result to onActivityResult.
     */
    public void openImageSelector() {
        ImageSelectBuilder builder = ImageSelectBuilder.create();
        builder.setShowCamera(false);
        builder.setMaxCount(4);
        builder.setMultiMode();

        if(imageItems != null && imageItems.size() > 0) {
            builder.setOriginList(imageItems);
        }

        builder.start(this, 4098);
    }

    /**
     * Field initializers run at construction, so this listener exists before bindViews makes slot
     * 0 the add button.
     */
    private View.OnClickListener addImageListener = new MainAddImageClickListener(this);

    /**
     * The layout must be set before any findViewById call. The request and image loaders are
     * initialized before initData and the first list load use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_main);
        setupActivity(this);
        setMaskingView(findViewById(R.id.feedback_masking_view));

        RequestManager.init(this);
        ImageLoader.getInstance().init(this);

        initData();
        initViews(savedInstanceState);

        loadFeedbackList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with RequestManager.init in onCreate.
        RequestManager.destroy();
    }
}
