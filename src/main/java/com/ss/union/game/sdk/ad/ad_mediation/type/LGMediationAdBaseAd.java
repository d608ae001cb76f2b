package com.ss.union.game.sdk.ad.ad_mediation.type;

/**
 * Mediation ad: what every type answers
 */
public interface LGMediationAdBaseAd {
    /**
     * The eCPM of the loaded ad
     *
     * @return the eCPM
     */
    String getPreEcpm();
}
