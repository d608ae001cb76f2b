package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * The load request of a mediation express native ad.
 */
public class LGMediationAdNativeAdDTO extends LGMediationAdBaseConfigAdDTO {
}
