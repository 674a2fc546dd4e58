// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

public interface TTVfDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
