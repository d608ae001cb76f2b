/*
 * Base for native express ads, which deliver a list of ad data instead of one showable ad.
 * Bidding, readiness, price, activity and lifecycle hooks are all final here and do nothing. A
 * subclass therefore only implements doLoad and reports results with notifyLoaded or
 * notifyLoadFailed, both of which go through NativeExpressAdListener to
 * CBThreadUtils.runOnUIThread.
 */
package com.ss.union.game.sdk.ad.bidding.ads;

import android.app.Activity;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.model.NativeExpressAdData;
import com.ss.union.game.sdk.ad.model.NativeExpressRequest;

import java.util.List;
import java.util.Map;

public abstract class NativeExpressAd extends BaseAd<NativeExpressRequest, NativeExpressAd.NativeExpressAdListener>{
    protected void notifyLoadFailed(int code, String msg) {
        if (listener != null) {
            listener.dispatchLoadFailed(code, msg);
        }
    }

    /**
     * Fixed at false and final, so readiness for this format is known only through
     * onAdLoadedUIThread or isLoaded.
     */
    @Override
    public final boolean isReady() {
        return false;
    }

    /**
     * Fixed at 0. sendBidResult still reaches onBiddingResult, but that method is empty, so bid
     * outcomes have no effect for this format.
     */
    @Override
    public final double getPrice() {
        return 0;
    }

    @Override
    public final void onBiddingResult(boolean win, double expectCpm, int lossReason, Map<String, Object> extraParams) {

    }

    @Override
    public final void onActivityAttached(Activity activity) {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void destroy() {

    }

    /**
     * Hands the list reference on as given, including an empty or null list.
     */
    protected void notifyLoaded(List<NativeExpressAdData> ads) {
        if (listener != null) {
            listener.dispatchLoaded(ads);
        }
    }

    public static abstract class NativeExpressAdListener {
        private void dispatchLoadFailed(final int code, final String msg) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadFailedUIThread(code, msg);
                }
            });
        }

        private void dispatchLoaded(final List<NativeExpressAdData> ads) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadedUIThread(ads);
                }
            });
        }

        /**
         * Called when there is an error loading an ad.
         */
        public abstract void onAdLoadFailedUIThread(int eCode, String errorMessage);

        /**
         * Called when an express ad is successfully loaded.
         */
        public abstract void onAdLoadedUIThread(List<NativeExpressAdData> ads);
    }
}
