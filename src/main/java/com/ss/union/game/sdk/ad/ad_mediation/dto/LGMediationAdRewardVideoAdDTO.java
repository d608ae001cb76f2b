package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * The load request of a mediation rewarded video ad.
 */
public class LGMediationAdRewardVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
}
