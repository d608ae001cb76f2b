package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.support.annotation.MainThread;

import com.bytedance.msdk.api.TTAdConstant;

/**
 * Mediation reward video ad
 */
public interface LGMediationAdRewardVideoAd extends LGMediationAdBaseAd {
    /**
     * Show ad
     *
     * @param activity the activity
     */
    @MainThread
    void showRewardAd(Activity activity);

    /**
     * Show ad
     *
     * @param activity           the activity
     * @param scenes             the scene of the reward video
     * @param customizeRitScenes the custom scene value
     */
    @MainThread
    void showRewardAd(Activity activity, TTAdConstant.GroMoreRitScenes scenes, String customizeRitScenes);

    /**
     * Whether the ad is ready to be shown
     *
     * @return isReady?
     */
    boolean isReady();

    /**
     * Release RewardVideoAd resource
     */
    void destroy();

    /**
     * Set interaction callback
     *
     * @param interactionCallback the interaction callback
     */
    void setInteractionCallback(LGMediationAdRewardVideoAd.InteractionCallback interactionCallback);

    /**
     * Reward video interaction callback
     */
    interface InteractionCallback {
        /**
         * After the ad display succeeded
         */
        void onRewardedAdShow();

        /**
         * the ad display failed
         *
         * @param code  the error code
         * @param error the error message
         */
        void onRewardedAdShowFail(int code, String error);

        /**
         * When the ad is clicked
         */
        void onRewardClick();

        /**
         * Reward arrived
         *
         * @param isRewardValid Is valid?
         * @param rewardAmount  the reward amount
         * @param rewardName    the reward name
         */
        void onRewardVerify(boolean isRewardValid, float rewardAmount, String rewardName);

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

        /**
         * Ad closed
         */
        void onRewardedAdClosed();

    }
}
