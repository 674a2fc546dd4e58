/*
 * Plain ScrollView subclass with only the code constructor and the XML-inflation constructor, so
 * it can be named in layouts; it adds no behaviour of its own.
 */
package com.galdetix.permissionsdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll area of the permission list in the privacy dialog.
 */
public class EPermissionScrollView extends ScrollView {

    public EPermissionScrollView(Context context) {
        super(context);
    }

    public EPermissionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
