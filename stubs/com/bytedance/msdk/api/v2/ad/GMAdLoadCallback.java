package com.bytedance.msdk.api.v2.ad;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the mediation SDK's load listener: the ad loaded, or why it did not.
 */
public interface GMAdLoadCallback {

    void onAdLoaded();

    void onAdLoadFail(AdError adError);
}
