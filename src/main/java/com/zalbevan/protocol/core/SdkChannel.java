/*
 * Numeric ids for the client-side ad SDK channels, collected in CLIENT_AD_CHANNEL_LIST.
 */
package com.zalbevan.protocol.core;

/**
 * 广告渠道ID定义,需要跟cloud统一好。
 */

public interface SdkChannel {


    int BD = 10001;
    int GDT = 10002;
    int GDT_V2 = 10012;
    int CSJ = 10009;
    int CSJ_V2 = 10019;


    int KS = 10016;
    int KS_V2 = 10026;

    int SIG_MOB = 10024;

    /**
     * Holds all eight ids above. A new id declared here is left out of this list unless it is
     * added.
     */
    int[] CLIENT_AD_CHANNEL_LIST = new int[]{BD, GDT, GDT_V2, CSJ, CSJ_V2, KS, KS_V2, SIG_MOB};
}
