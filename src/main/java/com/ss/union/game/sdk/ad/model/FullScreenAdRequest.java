package com.ss.union.game.sdk.ad.model;

public class FullScreenAdRequest extends AdRequest {
    public float rewardAmount;
    public String posId;
    public String rewardName;

    /**
     * A null rewardName is stored as "", so rewardName is non-null right after construction.
     */
    public FullScreenAdRequest(String posId, float rewardAmount, String rewardName) {
        this.posId = posId;
        this.rewardAmount = rewardAmount;
        this.rewardName = (rewardName == null ? "" : rewardName);
    }
}
