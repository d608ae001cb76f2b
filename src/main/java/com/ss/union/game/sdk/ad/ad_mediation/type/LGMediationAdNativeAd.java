package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;

/**
 * Mediation native ad
 */
public interface LGMediationAdNativeAd extends LGMediationAdBaseAd {
    /**
     * Show native ad
     */
    @MainThread
    void showNativeAd(ViewGroup viewGroup);

    /**
     * Show native ad
     */
    @MainThread
    void showNativeAd(Activity activity, int left, int top);

    /**
     * Render ad
     */
    void render();

    /**
     * 是否准备好了，可以展示了
     */
    boolean isReady();

    /**
     * Release native ad resource
     */
    void destroy();

    /**
     * Set native ad callback
     *
     * @param nativeAdListener the native ad callback
     */
    void setNativeCallback(LGMediationAdNativeAd.NativeCallback nativeAdListener);

    /**
     * Set dislike callback
     *
     * @param activity        the activity
     * @param dislikeCallback the dislike callback
     */
    void setDislikeCallback(Activity activity, LGMediationAdNativeAd.DislikeCallback dislikeCallback);

    /**
     * Set native video callback
     *
     * @param videoCallback the video callback
     */
    void setVideoCallback(LGMediationAdNativeAd.VideoCallback videoCallback);

    /**
     * Dislike callback
     */
    interface DislikeCallback {
        /**
         * Ad Dislike callback
         *
         * @param position The position of option
         * @param value    The option value
         */
        void onClose(int position, @Nullable String value);
    }

    /**
     * Native ad callback
     */
    interface NativeCallback {
        /**
         * The ad rendering succeeded
         *
         * @param width  the view width
         * @param height the view height
         */
        void onRenderSuccess(float width, float height);

        /**
         * Failure to render the ad
         *
         * @param viewGroup The view you render
         * @param msg       the error message
         * @param code      the error code
         */
        void onRenderFail(View viewGroup, String msg, int code);

        /**
         * When the ad starts to be displayed
         */
        void onAdShow();

        /**
         * When the ad is clicked
         */
        void onAdClicked();
    }

    /**
     * Native video callback
     */
    interface VideoCallback {
        /**
         * Video start
         */
        void onVideoStart();

        /**
         * Video pause
         */
        void onVideoPause();

        /**
         * Video resume
         */
        void onVideoResume();

        /**
         * Video play error
         */
        void onVideoError(@NonNull AdError adError);

        /**
         * Video play completed
         */
        void onVideoCompleted();
    }

    /**
     * The source mediation network name
     *
     * @return The source mediation network name
     */
    String getAdnName();

    /**
     * The source mediation network ad id
     *
     * @return The source mediation network ad id
     */
    String getSlotId();
}
