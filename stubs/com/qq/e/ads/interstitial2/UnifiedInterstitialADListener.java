/*
 * The stub interstitial never calls onADClicked, onADLeftApplication or either render callback,
 * which the real SDK does.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the com.qq.e ad SDK's interstitial callbacks.
 */
public interface UnifiedInterstitialADListener {

    void onNoAD(AdError adError);

    void onADReceive();

    void onVideoCached();

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
