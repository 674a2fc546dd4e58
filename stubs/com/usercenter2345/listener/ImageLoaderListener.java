// Stand-in for the user-center SDK (com.usercenter2345): the host's image loader, used by the SDK's screens.
package com.usercenter2345.listener;

import android.widget.ImageView;

public interface ImageLoaderListener {
    void loadImage(ImageView image, String url);
}
