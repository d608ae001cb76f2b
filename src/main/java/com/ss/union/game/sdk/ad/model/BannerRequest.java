package com.ss.union.game.sdk.ad.model;

/**
 * Plain holder; posId and refreshInterval are stored as given, null included.
 */
public class BannerRequest {
    public BannerRequest(String posId, int refreshInterval) {
        this.posId = posId;
        this.refreshInterval = refreshInterval;
    }

    public String posId;
    public int refreshInterval;
}
