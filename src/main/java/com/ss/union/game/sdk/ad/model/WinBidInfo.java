package com.ss.union.game.sdk.ad.model;

/**
 * A null currency becomes "", matching FullScreenAdRequest. valid stays false unless set.
 */
public class WinBidInfo extends AdRequest {
    public WinBidInfo(String bidId, float price, String currency, boolean win) {
        this.bidId = bidId;
        this.price = price;
        this.currency = (currency == null ? "" : currency);
        this.win = win;
    }

    public String bidId;
    public float price;
    public String currency;
    public boolean win;
}
