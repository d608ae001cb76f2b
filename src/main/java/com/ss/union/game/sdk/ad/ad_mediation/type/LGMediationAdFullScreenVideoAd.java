package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.support.annotation.MainThread;

import com.bytedance.msdk.api.TTAdConstant;

/**
 * Mediation full-screen video ad
 */
public interface LGMediationAdFullScreenVideoAd extends LGMediationAdBaseAd {
    /**
     * Show ad
     *
     * @param activity the activity
     */
    @MainThread
    void showFullScreenVideoAd(Activity activity);

    /**
     * Show ad
     *
     * @param activity           the activity
     * @param scenes             the scene of the full-screen video
     * @param customizeRitScenes the custom scene value
     */
    @MainThread
    void showFullScreenVideoAd(Activity activity, TTAdConstant.GroMoreRitScenes scenes, String customizeRitScenes);

    /**
     * Whether the ad is ready to be shown
     *
     * @return isReady?
     */
    boolean isReady();

    /**
     * Release FullScreenVideoAd resource
     */
    void destroy();

    /**
     * Set interaction callback
     *
     * @param interactionCallback the interaction callback
     */
    void setInteractionCallback(LGMediationAdFullScreenVideoAd.InteractionCallback interactionCallback);

    /**
     * Full-screen video interaction callback
     */
    interface InteractionCallback {
        /**
         * After the ad display succeeded
         */
        void onFullVideoAdShow();

        /**
         * the ad display failed
         *
         * @param code  the error code
         * @param error the error message
         */
        void onFullVideoAdShowFail(int code, String error);

        /**
         * When the ad is clicked
         */
        void onFullVideoAdClick();

        /**
         * Ad closed
         */
        void onFullVideoAdClosed();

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
