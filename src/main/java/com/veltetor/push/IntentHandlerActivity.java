/*
 * Sets no content of its own; on creation it passes its launch intent to
 * Push2345Helper.handlePushIntent and finishes at once.
 */
package com.veltetor.push;

import android.os.Bundle;

import com.talbevia.base.BaseActivity;
import com.talbevia.push.Push2345Helper;

public class IntentHandlerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Push2345Helper.handlePushIntent(this, getIntent());
        finish();
    }
}
