package com.teltetec.shell;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * 子channel Fragment接口
 */
public interface IChannelFragment {

    /**
     * 申请刷新
     */
    void refresh();

    /**
     * 接受夜间模式切换事件
     *
     * @param isNightMode 是否是夜间模式
     */
    void onNightModeChange(boolean isNightMode);

    /**
     * 处理键盘按下事件
     *
     * @return true 处理完 停止转发, false 继续转发
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * 当前回到顶部
     */
    void scrollTop();

    /**
     * 获取fragment
     */
    Fragment getFragment();

}
