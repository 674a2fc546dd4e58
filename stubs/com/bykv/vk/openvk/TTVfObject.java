// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

import android.content.Context;

/** Feed ad; the placeholder has no video, so its video listener is only kept. */
public class TTVfObject extends TTNtObject {

    public interface VideoVfListener {
        void onVideoLoad(TTVfObject ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoStartPlay(TTVfObject ad);

        void onVideoPaused(TTVfObject ad);

        void onVideoContinuePlay(TTVfObject ad);

        void onProgressUpdate(long current, long duration);

        void onVideoComplete(TTVfObject ad);
    }

    VideoVfListener videoListener;

    TTVfObject(Context context, String codeId) {
        super(context, codeId);
    }

    public void setVideoListener(VideoVfListener listener) {
        videoListener = listener;
    }
}
