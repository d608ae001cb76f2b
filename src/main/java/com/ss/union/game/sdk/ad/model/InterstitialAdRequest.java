package com.ss.union.game.sdk.ad.model;

/**
 * The posId is stored as given, null included.
 */
public class InterstitialAdRequest extends AdRequest {
    public InterstitialAdRequest(String posId) {
        this.posId = posId;
    }

    public String posId;
}
