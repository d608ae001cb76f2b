package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.support.annotation.MainThread;

/**
 * Mediation splash ad interface
 */
public interface LGMediationAdSplashAd extends LGMediationAdBaseAd {
    /**
     * Show ad
     *
     * @param activity the activity to show the ad in
     */
    @MainThread
    void showSplashAd(Activity activity);

    /**
     * Release splash resource
     */
    void destroy();

    /**
     * Set splash ad interaction callback
     *
     * @param interactionCallback the interaction callback
     */
    void setInteractionCallback(LGMediationAdSplashAd.InteractionCallback interactionCallback);

    /**
     * Splash ad interaction callback
     */
    interface InteractionCallback {
        /**
         * Ad show callback
         */
        void onAdShow();

        /**
         * Ad click callback
         */
        void onAdClicked();

        /**
         * Ad skip callback
         */
        void onAdSkip();

        /**
         * Ad dismissed
         */
        void onAdDismiss();

        /**
         * The splash ad failed to display
         *
         * @param code the error code
         * @param msg  the error message
         */
        void onAdShowFail(int code, String msg);
    }
}
