package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * The load request of a mediation full-screen video ad.
 */
public class LGMediationAdFullScreenVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
}
