/*
 * Estimates the pixel size an ImageView will show, for use as a decode target. Each side falls
 * back in turn from the laid-out size to the layout parameter, then to the view's max size read by
 * reflection, then to the screen size. A null view gives 200.
 */
package com.welvalor.sdk.decode;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ViewSizeUtils {
	private static int defaultWidth = 200;
	private static int defaultHeight = 200;

	public static int getViewWidth(ImageView view) {
		if (view != null) {

			Resources res = view.getContext().getResources();
			DisplayMetrics dm = res.getDisplayMetrics();

			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int width = 0;
			// For WRAP_CONTENT the laid-out width is skipped. A zero width before layout falls
			// through to lp.width, and negative values such as MATCH_PARENT (-1) fall through
			// further.
			if (lp != null && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				width = view.getWidth();
			}
			if (width <= 0 && lp != null) {
				width = lp.width;
			}
			if (width <= 0) {
				width = readFieldValue(view, "mMaxWidth");
			}
			if (width <= 0) {
				width = dm.widthPixels;
			}
			return width;
		} else {
			return defaultWidth;
		}

	}

	private static int readFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Only a positive value below Integer.MAX_VALUE counts, so an unbounded max falls
			// through. Any reflection failure yields 0.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
		return value;
	}

	public static int getViewHeight(ImageView view) {
		if (view != null) {
			Resources res = view.getContext().getResources();
			DisplayMetrics dm = res.getDisplayMetrics();

			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int height = 0;
			// Same fallback chain as getViewWidth, applied to height, mMaxHeight and the screen
			// height.
			if (lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				height = view.getHeight();
			}
			if (height <= 0 && lp != null) {
				height = lp.height;
			}
			if (height <= 0) {
				height = readFieldValue(view, "mMaxHeight");
			}
			if (height <= 0) {
				height = dm.heightPixels;
			}

			return height;
		} else {
			return defaultHeight;
		}

	}
}
