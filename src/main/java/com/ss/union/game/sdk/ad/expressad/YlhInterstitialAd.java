/*
 * Adapts the SDK's unified interstitial, shown as a regular interstitial, to the bidding layer's
 * interstitial contract. loadInterstitial creates the ad with a listener that forwards receipt,
 * open, exposure, click, leave-app and close as notify events. isReady, getPrice and
 * onBiddingResult all read the same ad object. interstitialAd is volatile because destroy clears
 * it on a pool thread.
 */
package com.ss.union.game.sdk.ad.expressad;

import static com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode.LOAD_ERROR;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.ss.union.game.sdk.ad.model.InterstitialAdRequest;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YlhInterstitialAd extends com.ss.union.game.sdk.ad.bidding.ads.InterstitialAd {
    /**
     * Null until a load starts with an Activity, and null again once destroy completes.
     */
    private volatile UnifiedInterstitialAD interstitialAd;
    private String posId;

    private void logInterstitial(String msg) {
        YlhLog.log("YLHInterstitialAd", posId, msg);
    }

    @Override
    public boolean isReady() {
        boolean isReadyStatus = isAdValid();
        logInterstitial("isReadyStatus = " + isReadyStatus);
        return isReadyStatus;
    }

    private boolean isAdValid() {
        // The check runs on the pool and is awaited for up to 500 ms. A timeout or any exception
        // gives false instead of blocking the caller further.
        Future<Boolean> futureIsAdValid = CBThreadUtils.runOnThreadPool(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return interstitialAd == null ? false : interstitialAd.isValid();
            }
        });
        try {
            Boolean isAdValid = futureIsAdValid.get(500L, TimeUnit.MILLISECONDS);
            if (isAdValid == null) {
                return false;
            }
            return isAdValid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public double getPrice() {
        double price = 0;
        // Read once: destroy may clear the field on a pool thread meanwhile.
        UnifiedInterstitialAD ad = interstitialAd;
        if (ad != null) {
            price = ad.getECPM();
        }
        logInterstitial("getECPM = " + price);
        // Clamping keeps the reported price at zero or above, so an ECPM of -1 returns 0.
        if (price < 0) {
            price = 0d;
        }
        return price;
    }

    @Override
    protected void onActivityAttached(Activity activity) {
        logInterstitial("showInUIThread");
        // A local copy is taken so that a concurrent destroy cannot null the field between the
        // check and show.
        UnifiedInterstitialAD ad = interstitialAd;
        if (ad != null) {
            ad.show(activity);
        }
    }

    @Override
    protected void doLoad(Context context, InterstitialAdRequest adRequest) {
        loadInterstitial(context, adRequest);
    }

    @Override
    public void destroy() {
        logInterstitial("onDestroy");
        // Runs asynchronously; the field stays set until the pool task has destroyed the SDK
        // object.
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }
        });
    }

    @Override
    public void pause() {
        logInterstitial("onPause");
    }

    @Override
    public void resume() {
        logInterstitial("onResume");
    }

    @Override
    protected void onBiddingResult(boolean win, double price, int lossReason, Map<String, Object> otherBidInfo) {
        logInterstitial("receiveBidResult = " + win);
        // Bid results for an ad that was never loaded or has been destroyed are ignored.
        UnifiedInterstitialAD ad = interstitialAd;
        if (ad == null) {
            return;
        }
        if (win) {
            // The (int) cast drops the fraction, so 15.6 is sent as 15, and the highest losing
            // price is fixed at 0.
            ad.sendWinNotification(BiddingParams.buildWinParams((int) price, 0));
        } else {
            ad.sendLossNotification(BiddingParams.buildLossParams(lossReason));
        }
    }

    protected void loadInterstitial(Context context, InterstitialAdRequest adRequest) {
        // Recorded before the Activity check so that failure logs include the position id.
        posId = adRequest.posId;
        // Only an Activity can host the SDK ad; other contexts fail the load immediately.
        if (context instanceof Activity) {
            logInterstitial("start load ");
            interstitialAd = new UnifiedInterstitialAD((Activity) context, adRequest.posId, new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    logInterstitial("onNoAD");
                    // A missing AdError still reports a failure, using the generic load error code
                    // with a no-ad suffix.
                    if (adError != null) {
                        notifyLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
                    } else {
                        notifyLoadFailed(LOAD_ERROR.code, LOAD_ERROR.msg + "no ad");
                    }

                }

                @Override
                public void onADReceive() {
                    logInterstitial("onADReceive");
                    notifyLoaded();
                }

                @Override
                public void onVideoCached() {
                    // Caching is only logged, because success was already reported on receipt.
                    logInterstitial("onVideoCached");
                }

                @Override
                public void onADOpened() {
                    logInterstitial("onADOpened");
                    notifyOpened();
                }

                @Override
                public void onADExposure() {
                    logInterstitial("onADExposure");
                    notifyShow();
                }

                @Override
                public void onADClicked() {
                    logInterstitial("onADClicked");
                    notifyClick();
                }

                @Override
                public void onADLeftApplication() {
                    logInterstitial("onADLeftApplication");
                    notifyLeftApplication();
                }

                @Override
                public void onADClosed() {
                    logInterstitial("onADClosed");
                    notifyClosed();
                }

                @Override
                public void onRenderSuccess() {
                    logInterstitial("onRenderSuccess");
                }

                @Override
                public void onRenderFail() {
                    logInterstitial("onRenderFail");
                }
            });
            // loadAD is the regular interstitial request, unlike the full-screen adapter's
            // loadFullScreenAD; show in onActivityAttached pairs with it.
            interstitialAd.loadAD();
        } else {
            logInterstitial("load fail, context not is activity");
            notifyLoadFailed(LOAD_ERROR.code, LOAD_ERROR.msg + "context is not Activity");
        }
    }


}
