/*
 * Stores the context, the picture list and a start index when built; each click passes them
 * unchanged to ImageShowActivity.start, which opens the viewer at that index.
 */
package com.welvalor.sdk.activity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Opens the viewer on the chosen pictures.
 */
class PreviewClickListener implements View.OnClickListener {
    final ImageSelectActivity activity;
    final Context context;
    final ArrayList uris;
    final int position;

    PreviewClickListener(ImageSelectActivity activity, Context context, ArrayList uris, int position) {
        this.activity = activity;
        this.context = context;
        this.uris = uris;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageShowActivity.start(context, uris, position);
    }
}
