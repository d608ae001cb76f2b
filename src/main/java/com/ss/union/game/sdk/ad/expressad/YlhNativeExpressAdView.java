/*
 * Adapts one SDK express view to the NativeExpressAdData model. Content getters read the view's
 * bound AdData, while bidding results and render requests are forwarded to the view. For video ads
 * the constructor starts preloading and forwards start, pause, completion and error events to the
 * base class's video callbacks.
 */
package com.ss.union.game.sdk.ad.expressad;

import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode;
import com.ss.union.game.sdk.ad.model.NativeExpressAdData;

import java.util.Map;

/**
 * Wraps one SDK express view; lifecycle, bidding and content queries all go through expressAdView,
 * which becomes null after onDestroyed.
 */
public class YlhNativeExpressAdView extends NativeExpressAdData {

    private NativeExpressADView expressAdView;
    /**
     * The id given at construction; it is returned by getAdViewId and used as the id in log lines.
     */
    private String adViewId;

    public YlhNativeExpressAdView(NativeExpressADView view, String adViewId) {
        this.expressAdView = view;
        this.adViewId = adViewId;
        // The constructor dereferences view at once, so it needs a non-null view; the loader skips
        // null entries before calling it.
        AdData adData = view.getBoundData();
        // Pattern type 2 is a video ad
        if (adData != null && adData.getAdPatternType() == 2) {
            expressAdView.preloadVideo();
            expressAdView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {
                    log("onVideoCached");
                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    log("onVideoComplete");
                    videoCompleted();
                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                    log("onVideoError");
                    // A null error still reports a video error, using the generic video-error code
                    // and message.
                    if (adError != null) {
                        videoError(adError.getErrorCode(), adError.getErrorMsg());
                    } else  {
                        videoError(AdErrorCode.VIDEO_ERROR.code, AdErrorCode.VIDEO_ERROR.msg);
                    }
                }

                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                    log("onVideoInit");
                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                    log("onVideoLoading");
                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                    log("onVideoPageClose");
                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                    log("onVideoPageOpen");
                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                    log("onVideoPause");
                    videoPause();
                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
                    log("onVideoReady");
                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    log("onVideoStart");
                    videoStart();
                }
            });
        }
    }

    private void log(String msg) {
        YlhLog.log("YLHNativeExpressAdView ", adViewId, msg);
    }

    @Override
    public ImageMode getImageMode() {
        // Maps the bound pattern type: 2 to video, 3 to group image, and 1, 4 or any other value
        // to large image. With no view or no bound data it stays unknown.
        ImageMode imageMode = ImageMode.IMAGE_MODE_UNKNOWN;
        if (expressAdView != null) {
            AdData adData = expressAdView.getBoundData();
            if (adData != null) {
                if (adData.getAdPatternType() == 2) {
                    imageMode = ImageMode.IMAGE_MODE_VIDEO;
                } else if (adData.getAdPatternType() == 4 || adData.getAdPatternType() == 1) {
                    imageMode = ImageMode.IMAGE_MODE_LARGE_IMG;
                } else if (adData.getAdPatternType() == 3) {
                    imageMode =ImageMode.IMAGE_MODE_GROUP_IMG;
                } else {
                    imageMode = ImageMode.IMAGE_MODE_LARGE_IMG;
                }
            }
        }
        log("getAdImageMode = " + imageMode);
        return imageMode;
    }

    @Override
    public String getDescription() {
        String ret = null;
        if (expressAdView != null) {
            AdData adData = expressAdView.getBoundData();
            if (adData != null) {
                ret = adData.getDesc();
            }
        }
        log("getDescription = " + ret);
        // Never returns null: a missing view, missing data or missing description all give an
        // empty string; getTitle follows the same rule.
        return ret == null ? "" : ret;
    }

    @Override
    public double getECPM() {
        double ecpmPrice = expressAdView != null ? expressAdView.getECPM() : 0.0;
        log("getECPM = " + ecpmPrice);
        // Negative prices are reported as 0, so -1.0 becomes 0; a released view also gives 0.
        return ecpmPrice < 0 ? 0 : ecpmPrice;
    }

    @Override
    public View getExpressView() {
        log("getExpressView");
        return expressAdView;
    }

    @Override
    public InteractionType getInteractionType() {
        // Fixed for every ad, whatever its content.
        return InteractionType.INTERACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public String getAdViewId() {
        return adViewId;
    }

    @Override
    public String getTitle() {
        String ret = null;
        if (expressAdView != null) {
            AdData adData = expressAdView.getBoundData();
            if (adData != null) {
                ret = adData.getTitle();
            }
        }

        log("getTitle = " + ret);
        return ret == null ? "" : ret;
    }

    @Override
    public boolean hasDislike() {
        log("hasDislike = true");
        return true;
    }

    @Override
    public boolean isReady() {
        // False after onDestroyed has run on the UI thread.
        return expressAdView != null && expressAdView.isValid();
    }

    @Override
    public void onDestroyed() {
        log("onDestroy");
        // The base class is told first. The SDK view is destroyed and the field cleared inside the
        // posted task, so getters may still see the view until that task runs.
        super.onDestroyed();
        CBThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated onDestroyed calls destroy the view only once.
                if (expressAdView != null) {
                    expressAdView.destroy();
                    expressAdView = null;
                }
            }
        });
    }

    @Override
    public void onPaused() {
        log("onPause");
        super.onPaused();
    }

    @Override
    public void onResumed() {
        log("onResume");
        super.onResumed();
    }

    @Override
    public void onBidResult(boolean isWin, double ecpm, int biddingFailedReason, Map<String, Object> extrasMap) {
        log("receiveBidResult = " + isWin);
        // Once the view is released there is nothing to notify, so the bid result is dropped.
        if (expressAdView == null) {
            return;
        }

        if (isWin) {
            // ecpm is truncated to int, so 12.9 is sent as 12.
            expressAdView.sendWinNotification(BiddingParams.buildWinParams((int) ecpm, 0));
        } else {
            expressAdView.sendLossNotification(BiddingParams.buildLossParams(biddingFailedReason));
        }
    }

    @Override
    public void doRender() {
        log("renderInUIThread");
        if (expressAdView != null) {
            // The outcome is reported through the loader listener's onRenderSuccess or
            // onRenderFail, which look this wrapper up by its view.
            expressAdView.render();
        }
    }
}
