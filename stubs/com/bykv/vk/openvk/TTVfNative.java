// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/** Loader: each load answers with one placeholder ad built from the slot, or an error without a code id. */
public class TTVfNative {

    public static final int ERROR_NO_CODE_ID = 40004;

    public interface NtVfListener {
        void onError(int code, String message);

        void onDrawVfLoad(List<TTNtObject> ads);
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface VfListListener {
        void onError(int code, String message);

        void onVfListLoad(List<TTVfObject> ads);
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoVsLoad(TTFullVideoObject ad);

        void onFullVideoCached();
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onTimeout();

        void onSphVsLoad(TTSphObject ad);
    }

    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    private static boolean noCodeId(VfSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.getCodeId());
    }

    /**
     * Every load method calls its listener on the caller's thread before it returns. The CSJ SDK
     * instead requests ads over the network and answers later.
     */
    public void loadNativeVn(VfSlot slot, NtVfListener listener) {
        if (noCodeId(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        listener.onDrawVfLoad(Collections.singletonList(new TTNtObject(context, slot.getCodeId())));
    }

    public void loadVfList(VfSlot slot, VfListListener listener) {
        if (noCodeId(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        listener.onVfListLoad(Collections.singletonList(new TTVfObject(context, slot.getCodeId())));
    }

    public void loadItExpressVi(VfSlot slot, NtExpressVfListener listener) {
        loadNtExpressVn(slot, listener);
    }

    public void loadExpressDrawVf(VfSlot slot, NtExpressVfListener listener) {
        loadNtExpressVn(slot, listener);
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        if (noCodeId(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        listener.onNtExpressVnLoad(Collections.singletonList(new TTNtExpressObject(context, slot.getCodeId())));
    }

    public void loadRdVideoVr(VfSlot slot, RdVideoVfListener listener) {
        if (noCodeId(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        listener.onRdVideoVrLoad(new TTRdVideoObject(slot.getCodeId()));
        listener.onRdVideoCached();
    }

    public void loadFullVideoVs(VfSlot slot, FullScreenVideoAdListener listener) {
        if (noCodeId(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        listener.onFullVideoVsLoad(new TTFullVideoObject(slot.getCodeId()));
        listener.onFullVideoCached();
    }

    /**
     * The timeout is ignored, so onTimeout is never called. The CSJ SDK calls onTimeout when the
     * splash ad has not loaded within that time.
     */
    public void loadSphVs(VfSlot slot, SphVfListener listener, int timeout) {
        if (noCodeId(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        listener.onSphVsLoad(new TTSphObject(context, slot.getCodeId()));
    }
}
