/*
 * Judges whether the system notification template has a dark background from the color of its
 * title text. getTitleColor resolves that color once and caches it in a static field. It builds a
 * throwaway Notification titled with a marker string, applies its content view, and reads
 * android.R.id.title or else the TextView showing the marker. On an exception it inflates the
 * template layout and uses its title or its largest text, falling back to white, and
 * isDarkBackground then compares the result with black.
 */
package com.veltetor.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class NotifyColorManager {

    /**
     * As an int, -1 is also Color.WHITE (0xFFFFFFFF), so a resolved white title leaves the cache
     * looking empty and is resolved again on each call.
     */
    private static final int NO_COLOR = -1;

    /**
     * The marker is set as the content title so that the matching TextView in the applied view can
     * be found by its text.
     */
    private static final String TITLE_TEXT = "notification_title";

    private static int cachedTitleColor = NO_COLOR;

    private interface Filter {
        void filter(View v);
    }

    /**
     * Returns true when the title color is far from black, that is, when the text is light. A
     * failure yields NO_COLOR, which is white, so it also reports true; a null context gives
     * false.
     */
    static boolean isDarkBackground(Context context) {
        if (context != null) {
            return !isColorClose(Color.BLACK, getTitleColor(context));
        }
        return false;
    }


    private static int getTitleColor(Context context) {
        int color;
        try {
            if (cachedTitleColor == NO_COLOR) {
                cachedTitleColor = resolveTitleColorFromNotification(context);
            }
            color = cachedTitleColor;
        } catch (Exception e) {
            color = NO_COLOR;
        }
        return color;
    }

    /**
     * Both colors are forced opaque, then their Euclidean RGB distance is compared with 180,
     * against a maximum of about 441.7 from black to white. Black vs 0x606060 is 96·√3 ≈ 166.3,
     * which counts as close; black vs 0x808080 is 128·√3 ≈ 221.7, which does not.
     */
    private static boolean isColorClose(int c1, int c2) {
        c1 = c1 | 0xff000000;
        c2 = c2 | 0xff000000;
        int r1 = Color.red(c1);
        int g1 = Color.green(c1);
        int b1 = Color.blue(c1);
        int r2 = Color.red(c2);
        int g2 = Color.green(c2);
        int b2 = Color.blue(c2);
        int difR = r1 - r2;
        int difG = g1 - g2;
        int difB = b1 - b2;
        Double distance = Math.sqrt((difR * difR) + (difG * difG)
                + (difB * difB));
        return distance < 180.0;
    }


    private static int resolveTitleColorFromNotification(Context context) {
        if (context == null) {
            return NO_COLOR;
        }
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(TITLE_TEXT);
        Notification notification = builder.build();
        try {
            // The template is applied into a throwaway FrameLayout. Any exception here, such as a
            // null contentView, drops to the layout-inflation fallback.
            View view = notification.contentView.apply(context, new FrameLayout(context));
            ViewGroup root = (ViewGroup) view;
            TextView title = root.findViewById(android.R.id.title);
            if (title == null) {
                // With no view carrying the standard title id, the whole tree is walked for the
                // TextView showing the marker. The filter writes the cache directly, so if nothing
                // matches the cache still holds NO_COLOR and that is returned.
                applyFilter(root, new Filter() {
                    @Override
                    public void filter(View view) {
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            if (TITLE_TEXT.equals(textView.getText().toString())) {
                                cachedTitleColor = textView.getCurrentTextColor();
                            }
                        }
                    }
                });
                return cachedTitleColor;
            } else {
                return title.getCurrentTextColor();
            }
        } catch (Exception e) {
            return resolveTitleColorFromLayout(context);
        }
    }

    private static int resolveTitleColorFromLayout(Context context) {
        if (context == null) {
            return Color.WHITE;
        }
        try {
            Notification.Builder builder = new Notification.Builder(context);
            Notification notification = builder.build();
            // The template's layout resource is inflated without a parent and without any title
            // text, so the color comes from the layout's own styling.
            int layoutId = notification.contentView.getLayoutId();
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup root = (ViewGroup) inflater.inflate(layoutId, null);
            TextView textView = root.findViewById(android.R.id.title);
            if (textView == null) {
                // With no title id, the TextView with the largest text size stands in for the
                // title.
                return getLargestTextColor(root);
            } else {
                return textView.getCurrentTextColor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and gives white.
        return Color.WHITE;
    }

    /**
     * A pre-order, depth-first walk: the filter sees each view before its children.
     */
    private static void applyFilter(View view, Filter filter) {
        if (view == null || filter == null) {
            return;
        }
        filter.filter(view);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                applyFilter(viewGroup.getChildAt(i), filter);
            }
        }
    }


    private static int getLargestTextColor(View view) {
        if (view == null) {
            return NO_COLOR;
        }
        try {
            List<TextView> list = collectTextViews(view);
            int index = indexOfLargestText(list);
            // Integer.MIN_VALUE means the list was empty.
            if (index != Integer.MIN_VALUE) {
                return list.get(index).getCurrentTextColor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NO_COLOR;
    }

    /**
     * Returns the index of the first TextView with the strictly largest size, so sizes 30, 42, 42
     * give 1. An empty list gives Integer.MIN_VALUE and a null list gives 0.
     */
    private static int indexOfLargestText(List<TextView> list) {
        if (list == null) {
            return 0;
        }
        int i = 0;
        int mark = Integer.MIN_VALUE;
        float textSize = Integer.MIN_VALUE;
        for (TextView item : list) {
            if (textSize < item.getTextSize()) {
                textSize = item.getTextSize();
                mark = i;
            }
            i++;
        }
        return mark;
    }

    private static List<TextView> collectTextViews(View view) {
        final List<TextView> list = new ArrayList<TextView>();
        if (view == null) {
            return list;
        }
        applyFilter(view, new Filter() {
            @Override
            public void filter(View v) {
                if (v instanceof TextView) {
                    list.add((TextView) v);
                }
            }
        });
        return list;
    }
}
