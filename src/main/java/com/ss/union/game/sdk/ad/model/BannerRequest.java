package com.ss.union.game.sdk.ad.model;

/**
 * Plain holder; name and code are stored as given, null included.
 */
public class BannerRequest {
    public BannerRequest(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String name;
    public int code;
}
