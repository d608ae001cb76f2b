package com.bytedance.msdk.api.v2.ad.custom.bean;

/**
 * Stand-in for the mediation SDK's config of one custom-adapter slot: the network slot id the
 * adapter loads for, the native style (1 express, 2 native, 0 mixed) and the bidding type
 * (1 client bidding).
 */
public class GMCustomServiceConfig {

    private final String adnNetworkSlotId;
    private final int adStyleType;
    private final int biddingType;

    public GMCustomServiceConfig(String adnNetworkSlotId, int adStyleType, int biddingType) {
        this.adnNetworkSlotId = adnNetworkSlotId;
        this.adStyleType = adStyleType;
        this.biddingType = biddingType;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getBiddingType() {
        return biddingType;
    }
}
