package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.StandInAd;

/**
 * Stand-in for the mediation SDK's interstitial-full ad. Shown, it plays through: shown, video
 * complete, closed.
 */
public class GMInterstitialFullAd extends StandInAd {

    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final GMInterstitialFullAdListener l = listener;
        final AdError error = startShow(activity);
        if (l == null) {
            return;
        }
        if (error != null) {
            play(0, () -> l.onInterstitialFullShowFail(error));
            return;
        }
        // These post together and the ad closes itself; the SDK's ad waits for the user.
        play(0, l::onInterstitialFullShow, l::onVideoComplete, l::onInterstitialFullClosed);
    }
}
