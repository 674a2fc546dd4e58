/*
 * Runs the inherited destroy forwarding first, then drops the ComponentRecord stored under this
 * class name.
 */
package com.galdetix.host.library.component;

import com.galdetix.host.library.ComponentRecords;

/**
 * 宿主 singleTop 组件基类，销毁时移除对应的组件记录
 */
public class HostSingleTopActivity extends HostBaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ComponentRecords.removeRecord(this.getClass().getName());
    }
}
