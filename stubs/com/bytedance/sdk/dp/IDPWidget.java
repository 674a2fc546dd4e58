// Stand-in for the ByteDance content (DP) SDK: a plain draw feed built from the given params.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    boolean canBackPress();

    void destroy();

    Fragment getFragment();

    Fragment getReportFragment();

    void refresh();
}
