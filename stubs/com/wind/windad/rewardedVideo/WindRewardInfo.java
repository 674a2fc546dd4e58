// Stand-in for the SigMob ad SDK (com.wind.windad): answers each reward video load with one plain placeholder ad.
package com.wind.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
