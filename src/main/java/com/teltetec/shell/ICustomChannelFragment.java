/*
 * Supplies IChannelFragment instances for the website channel and for generic H5 pages built from
 * JSON.
 */
package com.teltetec.shell;

import org.json.JSONObject;

public interface ICustomChannelFragment {
    /**
     * 获取网站channel
     */
    IChannelFragment getWebsiteFragment();

    /**
     * 获取通用H5 Fragment
     */
    IChannelFragment getCommonH5Fragment(JSONObject objects);
}
