package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * The load request of a mediation interstitial-full ad.
 */
public class LGMediationAdInterstitialFullAdDTO extends LGMediationAdBaseConfigAdDTO {
}
