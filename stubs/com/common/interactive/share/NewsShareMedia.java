// Stand-in for the news plugin's shared API (com.common.interactive), which the news shell hands to the plugin.
package com.common.interactive.share;

public enum NewsShareMedia {
    COPY_LINK
}
