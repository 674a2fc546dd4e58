/*
 * Maps a client channel id to the load manager of the matching ad SDK. The V1 and V2 ids of CSJ,
 * GDT and KS share one manager. Each branch first checks through SdkUtil that the SDK is usable
 * with the CloudSdk context, and the param goes to that manager's getInstance on every call. A
 * failed check or an unknown id returns null.
 */
package com.zalbevan.shell;

import com.zalbevan.bd.BdSdkManager;
import com.zalbevan.common.util.SdkUtil;
import com.zalbevan.csj.CsjSdkManager;
import com.zalbevan.gdt.GdtSdkManager;
import com.zalbevan.ks.KsSdkManager;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.SdkChannel;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.sigmob.SigMobSdkManager;

public class SdkLoadManagerFactory implements ICloudLoadManagerFactory {
    @Override
    public ICloudLoadManager createAdManager(int clientChannelId, ICloudSdkParam param) {
        // Example: GDT_V2 with a usable GDT SDK returns
        // GdtSdkManager.getInstance(param).getLoadManager(). An id outside SdkChannel, such as 0,
        // returns null.
        switch (clientChannelId) {
            case SdkChannel.CSJ:
            case SdkChannel.CSJ_V2:
                if (SdkUtil.isCsjSdkValid(CloudSdk.getContext())) {
                    return CsjSdkManager.getInstance(param).getLoadManager();
                }
                // An invalid SDK breaks out to the shared null return and does not try any other
                // channel.
                break;
            case SdkChannel.BD:
                if (SdkUtil.isBdSdkValid(CloudSdk.getContext())) {
                    return BdSdkManager.getInstance(param).getLoadManager();
                }
                break;
            case SdkChannel.GDT:
            case SdkChannel.GDT_V2:
                if (SdkUtil.isGdtSdkValid(CloudSdk.getContext())) {
                    return GdtSdkManager.getInstance(param).getLoadManager();
                }
                break;
            case SdkChannel.KS:
            case SdkChannel.KS_V2:
                if (SdkUtil.isKsSdkValid(CloudSdk.getContext())) {
                    return KsSdkManager.getInstance(param).getLoadManager();
                }
                break;
            case SdkChannel.SIG_MOB:
                if (SdkUtil.isSigMobSdkValid(CloudSdk.getContext())) {
                    return SigMobSdkManager.getInstance(param).getLoadManager();
                }
                break;
            default:
                break;
        }
        return null;
    }
}
