/*
 * Declares a per-network factory: init receives a context and the network's settings, then each
 * create method returns one ad format.
 */
package com.ss.union.game.sdk.ad.bidding.ads;

import android.content.Context;

import com.ss.union.game.sdk.ad.model.AdnInfo;

public interface AdFactory {

    void init(Context context, AdnInfo adnInfo);

    BannerAd createBannerAd();

    InterstitialAd createInterstitialAd();

    FullScreenAd createFullScreenAd();

    RewardAd createRewardAd();

    NativeExpressAd createNativeExpressAd();
}
