package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * What a mediation ad is loaded for: the code id of its ad unit.
 */
public class LGMediationAdBaseConfigAdDTO {

    /**
     * The ad unit to load. Every load first passes the request through CpsAdReplacer.
     */
    public String codeID;
}
