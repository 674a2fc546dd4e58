// Stand-in for the SigMob ad SDK (com.wind.windad): answers each reward video load with one plain placeholder ad.
package com.wind.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
