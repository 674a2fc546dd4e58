// Stand-in for the news plugin's shared API (com.common.interactive), which the news shell hands to the plugin.
package com.common.interactive.api;

public interface INewsDetailClickListener {
    void onNewsItemClick();
}
