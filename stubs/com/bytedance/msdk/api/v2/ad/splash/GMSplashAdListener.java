package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the mediation SDK's splash listener: the events of one show.
 */
public interface GMSplashAdListener {

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();
}
