/*
 * Factory that the bidding layer uses to start this ad network's SDK and to create its banner,
 * full-screen, interstitial, native express and reward adapters. init hands off to YlhSdkInit,
 * which sets its ready flag asynchronously, so every create method returns null until that flag is
 * set. Callers must check for null rather than assume they got an adapter.
 */
package com.ss.union.game.sdk.ad.expressad;

import android.content.Context;

import com.ss.union.game.sdk.ad.bidding.ads.AdFactory;
import com.ss.union.game.sdk.ad.bidding.ads.BannerAd;
import com.ss.union.game.sdk.ad.bidding.ads.FullScreenAd;
import com.ss.union.game.sdk.ad.bidding.ads.InterstitialAd;
import com.ss.union.game.sdk.ad.bidding.ads.NativeExpressAd;
import com.ss.union.game.sdk.ad.bidding.ads.RewardAd;
import com.ss.union.game.sdk.ad.model.AdnInfo;

public class YLHAdNetwork implements AdFactory {

    @Override
    public void init(Context context, AdnInfo adnInfo) {
        log("start init");
        // Returns at once; the SDK starts on a pool thread and is marked ready later on the UI
        // thread.
        YlhSdkInit.init(context, adnInfo);
    }


    @Override
    public BannerAd createBannerAd() {
        // A call made before the background init and its UI-thread post have run sees false here
        // and gets null.
        if (YlhSdkInit.isInitSuccess()) {
            return new YlhBannerAd();
        } else {
            log("createBannerAd fail ,YLH not init success");
        }
        return null;
    }

    @Override
    public FullScreenAd createFullScreenAd() {

        if (YlhSdkInit.isInitSuccess()) {
            return new YlhFullScreenAd();
        } else {
            log("createFullScreenAd fail ,YLH not init success");
        }
        return null;
    }

    @Override
    public InterstitialAd createInterstitialAd() {
        if (YlhSdkInit.isInitSuccess()) {
            return new YlhInterstitialAd();
        } else {
            log("createInterstitialAd fail ,YLH not init success");
        }
        return null;
    }

    @Override
    public NativeExpressAd createNativeExpressAd() {
        if (YlhSdkInit.isInitSuccess()) {
            return new YlhNativeExpressAdLoader();
        } else {
            log("createNativeExpressAd fail ,YLH not init success");
        }
        return null;
    }

    @Override
    public RewardAd createRewardAd() {
        if (YlhSdkInit.isInitSuccess()) {
            return new YlhRewardAd();
        } else {
            log("createRewardAd fail ,YLH not init success");
        }
        return null;
    }

    private void log(String msg) {
        YlhLog.log("YLHAdNetwork", "", msg);
    }

}
