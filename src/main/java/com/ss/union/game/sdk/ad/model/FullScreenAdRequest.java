package com.ss.union.game.sdk.ad.model;

public class FullScreenAdRequest extends AdRequest {
    public float price;
    public String bidId;
    public String currency;

    /**
     * A null currency is stored as "", so currency is non-null right after construction.
     */
    public FullScreenAdRequest(String bidId, float price, String currency) {
        this.bidId = bidId;
        this.price = price;
        this.currency = (currency == null ? "" : currency);
    }
}
