/*
 * Provides the base for a network-specific native express ad that NativeExpressAd presents to the
 * mediation SDK. Subclasses supply content, readiness, bid handling and rendering through the
 * abstract methods. They report events back through the final methods, each of which forwards to
 * the GMCustomNativeAd given to setNativeAd. Until a non-null ad is set, every event call is
 * dropped silently, so the ad must be attached before events fire. renderAsync schedules doRender
 * through CBThreadUtils.runOnUIThreadByThreadPool.
 */
package com.ss.union.game.sdk.ad.model;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public abstract class NativeExpressAdData {
    private GMCustomNativeAd nativeAd;

    /**
     * This is final, so subclasses cannot change the forwarding target logic. Passing null
     * detaches the ad and turns every event method into a no-op.
     */
    public final void setNativeAd(GMCustomNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void adClick() {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeAdClick();
        }
    }

    public final void dislikeClick(String dislikeReportFrom) {
        if (this.nativeAd != null) {
            this.nativeAd.nativeDislikeClick(dislikeReportFrom);
        }
    }

    public final void dislikeSelected(int which, String withMsg) {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeDislikeSelected(which, withMsg);
        }
    }

    public final void adShow() {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeAdShow();
        }
    }

    public final void renderFail(View view, String msg, int code) {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeRenderFail(view, msg, code);
        }
    }

    public final void renderSuccess(float width, float height) {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeRenderSuccess(width, height);
        }
    }

    public final void videoCompleted() {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeVideoCompleted();
        }
    }

    /**
     * The code and msg are wrapped in a GMCustomAdError because the base ad's video-error call
     * takes an error object.
     */
    public final void videoError(int code, String msg) {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeVideoError(new GMCustomAdError(code, msg));
        }
    }

    public final void videoPause() {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeVideoPause();
        }
    }

    public final void videoStart() {
        if (this.nativeAd != null) {
            this.nativeAd.callNativeVideoStart();
        }
    }

    public abstract ImageMode getImageMode();

    public abstract String getDescription();

    public abstract View getExpressView();

    public abstract InteractionType getInteractionType();

    public abstract double getECPM();

    public abstract String getAdViewId();

    public abstract String getTitle();

    public abstract boolean hasDislike();

    public abstract boolean isReady();

    /**
     * NativeExpressAd calls this inside a Runnable posted to the UI thread, after the base ad has
     * received the same result.
     */
    public abstract void onBidResult(boolean isWin, double winnerPrice, int lossReason, Map<String, Object> extraMap);


    /**
     * The lifecycle hooks do nothing by default. NativeExpressAd calls each one after its own base
     * onPause, onResume or onDestroy.
     */
    public void onPaused() {
    }

    public void onResumed() {
    }

    public void onDestroyed() {
    }

    /**
     * Subclass rendering happens here, and it is reached only through renderAsync. renderSuccess
     * and renderFail are the matching methods for reporting the outcome.
     */
    protected abstract void doRender();

    // Rendering is posted to the UI thread through the thread pool
    public final void renderAsync() {
        CBThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                NativeExpressAdData.this.doRender();
            }
        });
    }

    /**
     * Each value is the integer passed to setInteractionType. NativeExpressAd falls back to
     * INTERACTION_TYPE_UNKNOWN, -1, when the data returns null.
     */
    public enum InteractionType {
        INTERACTION_TYPE_BROWSER(2),
        INTERACTION_TYPE_LANDING_PAGE(3),
        INTERACTION_TYPE_DOWNLOAD(4),
        INTERACTION_TYPE_DIAL(5),
        INTERACTION_TYPE_UNKNOWN(-1);

        InteractionType(int t) {
            this.value = t;
        }

        public int value;
    }

    /**
     * Each value is the integer passed to setAdImageMode. NativeExpressAd falls back to
     * IMAGE_MODE_UNKNOWN, -1, when getImageMode returns null.
     */
    public enum ImageMode {
        IMAGE_MODE_LARGE_IMG(3),
        IMAGE_MODE_SMALL_IMG(2),
        IMAGE_MODE_GROUP_IMG(4),
        IMAGE_MODE_VERTICAL_IMG(16),
        IMAGE_MODE_VIDEO(5),
        IMAGE_MODE_VIDEO_VERTICAL(15),
        IMAGE_MODE_UNKNOWN(-1);

        ImageMode(int t) {
            this.value = t;
        }

        public int value;
    }
}
