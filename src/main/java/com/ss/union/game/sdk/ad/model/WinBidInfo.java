package com.ss.union.game.sdk.ad.model;

/**
 * The reward video request. A null rewardName becomes "", matching FullScreenAdRequest.
 * horizontal stays false unless set.
 */
public class WinBidInfo extends AdRequest {
    public WinBidInfo(String slotId, float rewardAmount, String rewardName, boolean muted) {
        this.slotId = slotId;
        this.rewardAmount = rewardAmount;
        this.rewardName = (rewardName == null ? "" : rewardName);
        this.muted = muted;
    }

    public String slotId;
    public float rewardAmount;
    public String rewardName;
    public boolean muted;
}
