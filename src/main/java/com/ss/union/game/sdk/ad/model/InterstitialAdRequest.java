package com.ss.union.game.sdk.ad.model;

/**
 * The token is stored as given, null included.
 */
public class InterstitialAdRequest {
    public InterstitialAdRequest(String token) {
        this.token = token;
    }

    public String token;
}
