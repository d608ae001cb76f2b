package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.support.annotation.MainThread;

/**
 * Mediation interstitial-full ad
 */
public interface LGMediationAdInterstitialFullAd extends LGMediationAdBaseAd {
    /**
     * Show ad
     *
     * @param activity the activity
     */
    @MainThread
    void showInterstitialFullAd(Activity activity);

    /**
     * Whether the ad is ready to be shown
     *
     * @return isReady?
     */
    boolean isReady();

    /**
     * Release InterstitialFullAd resource
     */
    void destroy();

    /**
     * Set interaction callback
     *
     * @param interactionCallback the interaction callback
     */
    void setInteractionCallback(LGMediationAdInterstitialFullAd.InteractionCallback interactionCallback);

    /**
     * Interstitial-full interaction callback
     */
    interface InteractionCallback {
        /**
         * After the ad display succeeded
         */
        void onInterstitialFullShow();

        /**
         * the ad display failed
         *
         * @param code  the error code
         * @param error the error message
         */
        void onInterstitialFullShowFail(int code, String error);

        /**
         * When the ad is clicked
         */
        void onInterstitialFullClick();

        /**
         * Ad closed
         */
        void onInterstitialFullClosed();

        /**
         * Video playback is complete
         */
        void onVideoComplete();

        /**
         * Error playing video
         */
        void onVideoError();

        /**
         * Video skipped
         */
        void onSkippedVideo();
    }
}
