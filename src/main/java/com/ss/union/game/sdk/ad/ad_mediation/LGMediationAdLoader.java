/*
 * Each load method follows the same three steps. The DTO goes through CpsAdReplacer, and the
 * codeID of the result picks the ad unit. A mediation SDK ad object is built for that unit. loadAd
 * is then given a callback from callback() that answers the listener. The wrapper is made before
 * the load starts, around that ad object and the dto exactly as passed in, so on success the
 * listener gets back that same wrapper.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.impl.MediationFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.impl.MediationInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.impl.MediationNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.impl.RewardVideoAdWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.impl.SplashAdWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.ad.cps.CpsAdReplacer;

/**
 * Loads the game's mediation ads: the request goes through the CPS code-id swap, the mediation
 * SDK's ad is made and loaded for its code id, and the game gets the ad as its LGMediationAd type,
 * or the load error's code and message.
 */
public class LGMediationAdLoader {

    /** Hears how a load ended. */
    public interface LoadListener<T> {
        /**
         * Gets the wrapper built for this load, typed as the game's ad interface.
         */
        void onAdLoaded(T ad);

        /**
         * Gets the mediation SDK's AdError code and message unchanged.
         */
        void onAdLoadFail(int code, String message);
    }

    public static void loadRewardVideoAd(Activity activity, LGMediationAdRewardVideoAdDTO dto, LoadListener<LGMediationAdRewardVideoAd> listener) {
        // The codeID is read from replaceDto's result, not from dto directly, so a CPS swap
        // changes which ad unit is requested.
        GMRewardAd ad = new GMRewardAd(activity, CpsAdReplacer.getInstance().replaceDto(dto).codeID);
        // The wrapper is created before loadAd so the callback can hand it back; the listener sees
        // it only after the SDK reports the load.
        ad.loadAd(callback(new RewardVideoAdWrapper(ad, dto), listener));
    }

    public static void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO dto, LoadListener<LGMediationAdFullScreenVideoAd> listener) {
        GMFullVideoAd ad = new GMFullVideoAd(activity, CpsAdReplacer.getInstance().replaceDto(dto).codeID);
        ad.loadAd(callback(new MediationFullScreenVideoAd(ad, dto), listener));
    }

    public static void loadInterstitialFullAd(Activity activity, LGMediationAdInterstitialFullAdDTO dto, LoadListener<LGMediationAdInterstitialFullAd> listener) {
        GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, CpsAdReplacer.getInstance().replaceDto(dto).codeID);
        ad.loadAd(callback(new MediationInterstitialFullAd(ad, dto), listener));
    }

    public static void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO dto, LoadListener<LGMediationAdSplashAd> listener) {
        GMSplashAd ad = new GMSplashAd(activity, CpsAdReplacer.getInstance().replaceDto(dto).codeID);
        // Splash is the only load that also passes a second id, the dto's defaultAdRitId, to
        // loadAd.
        ad.loadAd(dto.defaultAdRitId, callback(new SplashAdWrapper(ad, dto), listener));
    }

    public static void loadNativeAd(Activity activity, LGMediationAdNativeAdDTO dto, LoadListener<LGMediationAdNativeAd> listener) {
        GMNativeAd ad = new GMNativeAd(activity, CpsAdReplacer.getInstance().replaceDto(dto).codeID);
        ad.loadAd(callback(new MediationNativeAd(ad, dto), listener));
    }

    /**
     * Generic in T, so each wrapper must match its listener's type: loadRewardVideoAd compiles
     * only because RewardVideoAdWrapper is an LGMediationAdRewardVideoAd.
     */
    private static <T> GMAdLoadCallback callback(final T wrapper, final LoadListener<T> listener) {
        return new GMAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // A null listener is not caught when load is called; it would throw here only once
                // the load ends.
                listener.onAdLoaded(wrapper);
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                // Only code and message are read from AdError and passed to the listener.
                listener.onAdLoadFail(adError.code, adError.message);
            }
        };
    }
}
