/*
 * Adapts a caller-supplied NativeExpressAdData to the GMCustomNativeAd type used by the mediation
 * SDK. The constructor copies image mode, title, description and interaction type into the base
 * ad. It substitutes the UNKNOWN constants when the data returns null for either enum. Each
 * override delegates to the data and tolerates a null data: the view comes back null, dislike and
 * readiness report false, and lifecycle and render calls only log and run the base handling.
 */
package com.ss.union.game.sdk.ad.model;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public class NativeExpressAd extends GMCustomNativeAd {
    private NativeExpressAdData adData;
    private String tag;

    public NativeExpressAd(NativeExpressAdData adData, String tag) {
        this.adData = adData;
        this.tag = tag;
        // A null adData still yields an instance, but no setters run. Every later call then falls
        // through its null check.
        if (adData == null) {
            logInfo("create instance fail , adView is null");
        } else {
            NativeExpressAdData.ImageMode imageMode = adData.getImageMode();
            if (imageMode != null) {
                this.setAdImageMode(imageMode.value);
            } else {
                this.setAdImageMode(NativeExpressAdData.ImageMode.IMAGE_MODE_UNKNOWN.value);
            }
            this.setTitle(adData.getTitle());
            this.setDescription(adData.getDescription());
            NativeExpressAdData.InteractionType interactionType = adData.getInteractionType();
            if (interactionType != null) {
                this.setInteractionType(interactionType.value);
            } else {
                this.setInteractionType(NativeExpressAdData.InteractionType.INTERACTION_TYPE_UNKNOWN.value);
            }
        }
    }

    private void logInfo(String msg) {
        CBLogger.logInfo("CBMNativeExpressAdView", tag, msg);
    }

    @Override
    public View getExpressView() {
        logInfo("getExpressView");
        if (adData != null) {
            return adData.getExpressView();
        }
        return null;
    }

    @Override
    public boolean hasDislike() {
        boolean hasDislike = false;
        if (adData != null) {
            hasDislike = adData.hasDislike();
        }
        logInfo("hasDislike = " + hasDislike);
        return hasDislike;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The ad is ready only when data exists and reports ready. A null data gives
        // AD_IS_NOT_READY.
        if (adData != null ? adData.isReady() : false) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        logInfo("onDestroy");
        // The base handling runs before the data hook, and onPause and onResume use the same
        // order.
        super.onDestroy();
        if (adData != null) {
            adData.onDestroyed();
        }
    }

    @Override
    public void onPause() {
        logInfo("onPause");
        super.onPause();
        if (adData != null) {
            adData.onPaused();
        }
    }

    @Override
    public void onResume() {
        logInfo("onResume");
        super.onResume();
        if (adData != null) {
            adData.onResumed();
        }
    }

    @Override
    public void receiveBidResult(final boolean win, final double winnerPrice, final int loseReason, final Map<String, Object> extra) {
        // The base class records the result synchronously. The data's onBidResult is posted to the
        // UI thread afterwards. The arguments are final so the Runnable can capture them.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        logInfo("receiveBidResult win = " + win + " winnerPrice = " + winnerPrice + " loseReason = " + loseReason + " extra = " + extra);
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // adData is assigned only in the constructor, so this repeated check sees the same
                // value as the check outside the Runnable.
                if (adData != null) {
                    adData.onBidResult(win, winnerPrice, loseReason, extra);
                }
            }
        });

    }

    @Override
    public void render() {
        logInfo("render");
        if (adData != null) {
            // This only calls renderAsync, which hands doRender to
            // CBThreadUtils.runOnUIThreadByThreadPool. No render result is returned from here.
            adData.renderAsync();
        }
    }

}
