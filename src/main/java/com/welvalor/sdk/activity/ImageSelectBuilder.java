/*
 * Fluent builder that gathers picker options and launches ImageSelectActivity for a result.
 * create() makes a fresh builder with the defaults of no camera, a limit of 4 and multi mode. Each
 * setter changes the builder and returns it. start() turns the fields into intent extras, whose
 * keys must match the ones ImageSelectActivity reads.
 */
package com.welvalor.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class ImageSelectBuilder
{
    private boolean showCamera = false;
    private int maxCount = 4;
    private ArrayList originList;
    /**
     * 1 is the select_count_mode value that ImageSelectActivity treats as multi-select.
     */
    private int selectMode = 1;
    /**
     * The builder the last create() call made. Setters return the receiver, so an older builder's
     * chain keeps its own settings.
     */
    private static ImageSelectBuilder instance;

    private ImageSelectBuilder()
    {
    }

    /**
     * 构建Intent
     *
     * @param context 上下文对象
     */
    private Intent buildIntent(Context context)
    {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", maxCount);

        // The origin list extra is left out when unset, so the picker starts with nothing
        // selected.
        if(originList != null) {
            intent.putExtra("origin_list", originList);
        }

        intent.putExtra("select_count_mode", selectMode);

        return intent;
    }

    /**
     * 创建图片选择器构建器
     */
    public static ImageSelectBuilder create()
    {
        instance = new ImageSelectBuilder();
        return instance;
    }

    /**
     * 设置最大选中数
     *
     */
    public ImageSelectBuilder setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 设置初始已选中列表
     *
     */
    public ImageSelectBuilder setOriginList(ArrayList originList)
    {
        this.originList = originList;
        return this;
    }

    /**
     * 设置是否显示拍照入口
     *
     */
    public ImageSelectBuilder setShowCamera(boolean showCamera)
    {
        this.showCamera = showCamera;
        return this;
    }

    /**
     * 启动Activity
     *
     */
    public void start(Activity activity, int requestCode)
    {
        // The picker's result comes back to the caller's onActivityResult under requestCode.
        Intent intent = buildIntent(activity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置选择模式为 1（多选）
     *
     */
    public ImageSelectBuilder setMultiMode()
    {
        this.selectMode = 1;
        return this;
    }

}
