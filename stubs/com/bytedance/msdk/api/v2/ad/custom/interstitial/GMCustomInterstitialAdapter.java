package com.bytedance.msdk.api.v2.ad.custom.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/**
 * Stand-in for the mediation SDK's custom interstitial adapter: the host calls showAd; the
 * interstitial's events are recorded.
 */
public abstract class GMCustomInterstitialAdapter extends GMCustomBaseAdapter<GMAdSlotInterstitial> {

    public abstract void showAd(Activity activity);

    /**
     * These only record the event; the SDK passes it on to the host's listener.
     */
    public void callInterstitialShow() {
        report("interstitialShow");
    }

    public void callInterstitialAdClick() {
        report("interstitialClick");
    }

    public void callInterstitialClosed() {
        report("interstitialClosed");
    }

    public void callInterstitialAdOpened() {
        report("interstitialOpened");
    }

    public void callInterstitialAdLeftApplication() {
        report("interstitialLeftApplication");
    }
}
