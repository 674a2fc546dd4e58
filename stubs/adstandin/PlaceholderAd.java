// Stand-in helper shared by the ad network SDK stand-ins (com.bykv.vk.openvk, com.kwad.sdk.api,
// com.qq.e, com.wind.windad, com.baidu.mobads.sdk.api): the plain placeholder views their ads show.
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAd {

    private PlaceholderAd() {
    }

    /** A solid block with the ad's text; a tap runs onClick. */
    public static TextView view(Context context, String text, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x42, 0x91, 0xF1));
        view.setMinimumHeight(200);
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        return view;
    }

    /**
     * Covers the activity's content with the ad and a "Close" button. A tap on the ad runs onClick;
     * the button removes the ad and runs onClose.
     */
    public static View showFullScreen(Activity activity, String text, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout layer = new FrameLayout(activity);
        layer.addView(view(activity, text, onClick), new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            content.removeView(layer);
            if (onClose != null) {
                onClose.run();
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        return layer;
    }
}
