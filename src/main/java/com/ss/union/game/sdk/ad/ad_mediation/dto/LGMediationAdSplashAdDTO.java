package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * The load request of a mediation splash ad, with the fallback (兜底) ad unit id.
 */
public class LGMediationAdSplashAdDTO extends LGMediationAdBaseConfigAdDTO {

    /**
     * Read from the request itself when the splash ad loads, next to the code id.
     */
    public String defaultAdRitId;
}
