/*
 * Adapts the SDK's unified interstitial, in full-screen mode, to the bidding layer's full-screen
 * ad contract, including rewarded playback. loadFullScreen creates the ad, attaches the ad, media
 * and reward listeners, then starts the load; the listeners turn SDK events into notify calls on
 * the base class. The ad is shown when an Activity is attached, and bid results go back to the
 * same ad object. interstitialAd is volatile because destroy nulls it on a pool thread while other
 * methods read it.
 */
package com.ss.union.game.sdk.ad.expressad;

import static com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode.LOAD_ERROR;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;
import com.ss.union.game.sdk.ad.model.FullScreenAdRequest;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YlhFullScreenAd extends com.ss.union.game.sdk.ad.bidding.ads.FullScreenAd {
    private String posId;

    /**
     * Null before the first load and after destroy has run; readers copy it into a local before
     * use.
     */
    private volatile UnifiedInterstitialAD interstitialAd;

    private void logFullScreen(String msg) {
        YlhLog.log("YLHFullScreenAd", posId, msg);
    }

    @Override
    public boolean isReady() {
        boolean isReadyStatus = isAdValid();
        logFullScreen("isReadyStatus = " + isReadyStatus);
        return isReadyStatus;
    }

    private boolean isAdValid() {
        // Validity is checked on the pool with a 500 ms bound. Any timeout or failure counts as
        // not ready, so isReady gives up after about 500 ms.
        Future<Boolean> futureIsAdValid = CBThreadUtils.runOnThreadPool(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return interstitialAd == null ? false : interstitialAd.isValid();
            }
        });
        try {
            Boolean isValid = futureIsAdValid.get(500L, TimeUnit.MILLISECONDS);
            if (isValid == null) {
                return false;
            }
            return isValid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public double getPrice() {
        double price = 0;
        UnifiedInterstitialAD ad = interstitialAd;
        if (ad != null) {
            price = ad.getECPM();
        }
        logFullScreen("getECPM = " + price);
        // Negative ECPM values are clamped, so -5 becomes 0.
        if (price < 0) {
            price = 0d;
        }
        return price;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        logFullScreen("showInUIThread");
        // Read once: destroy may clear the field on a pool thread meanwhile.
        UnifiedInterstitialAD ad = interstitialAd;
        if (ad != null) {
            // Nothing is shown if the ad was never loaded or has been destroyed.
            ad.showFullScreenAD(activity);
        }
    }

    @Override
    protected void doLoad(Context context, FullScreenAdRequest adRequest) {
        loadFullScreen(context, adRequest);
    }

    @Override
    public void destroy() {
        logFullScreen("onDestroy");
        // The SDK object is destroyed and cleared on a pool thread, so the field may stay set for
        // a short while after destroy returns.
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
        logFullScreen("onPause");
    }

    @Override
    public void resume() {
        logFullScreen("onResume");
    }

    @Override
    protected void onBiddingResult(boolean win, double price, int lossReason, Map<String, Object> otherBidInfo) {
        logFullScreen("receiveBidResult " + win);
        // Read once: destroy may clear the field on a pool thread meanwhile.
        UnifiedInterstitialAD ad = interstitialAd;
        // A bid result that arrives after destroy, or before any load, is dropped.
        if (ad == null) {
            return;
        }
        if (win) {
            // The price is truncated to an int, so 8.7 becomes 8, and the highest losing price is
            // sent as 0.
            ad.sendWinNotification(BiddingParams.buildWinParams((int) price, 0));
        } else {
            ad.sendLossNotification(BiddingParams.buildLossParams(lossReason));
        }
    }

    protected void loadFullScreen(Context context, FullScreenAdRequest adRequest) {
        // Kept so that log lines from this point on carry the position id.
        posId = adRequest.posId;
        // Only an Activity context can create the SDK ad; anything else reports a load failure
        // straight away.
        if (context instanceof Activity) {
            logFullScreen("start load ");
            interstitialAd = new UnifiedInterstitialAD((Activity) context, adRequest.posId,new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    logFullScreen("onNoAD");
                    if (adError != null){
                        notifyLoadFailed(adError.getErrorCode(),adError.getErrorMsg());
                    }else {
                        notifyLoadFailed(LOAD_ERROR.code, LOAD_ERROR.msg + "no ad");
                    }

                }

                @Override
                public void onADReceive() {
                    logFullScreen("onADReceive");
                    // Load success is reported here, on receipt, before the video is cached.
                    notifyLoaded();
                }

                @Override
                public void onVideoCached() {
                    logFullScreen("onVideoCached");
                    // Video caching goes to markLoaded, not notifyLoaded, which is kept for
                    // onADReceive above.
                    markLoaded();
                }

                @Override
                public void onADOpened() {
                    logFullScreen("onADOpened");
                }

                @Override
                public void onADExposure() {
                    logFullScreen("onADExposure");
                    notifyShow();
                }

                @Override
                public void onADClicked() {
                    logFullScreen("onADClicked");
                    notifyClick();
                }

                @Override
                public void onADLeftApplication() {
                    // Leaving the app is only logged here, unlike the banner and interstitial
                    // adapters, which forward it.
                    logFullScreen("onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    logFullScreen("onADClosed");
                    notifyClosed();
                }

                @Override
                public void onRenderSuccess() {
                    logFullScreen("onRenderSuccess");
                }

                @Override
                public void onRenderFail() {
                    logFullScreen("onRenderFail");
                }
            });

            // Media callbacks are registered before loading. Only completion and error are
            // forwarded; the rest just log.
            interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                @Override
                public void onVideoInit() {
                    logFullScreen("onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    logFullScreen("onVideoLoading");
                }

                @Override
                public void onVideoReady(long duration) {
                    logFullScreen("onVideoReady " + duration);
                }

                @Override
                public void onVideoStart() {
                    logFullScreen("onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    logFullScreen("onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    logFullScreen("onVideoComplete");
                    notifyVideoComplete();
                }

                @Override
                public void onVideoError(AdError adError) {
                    logFullScreen("onVideoError");
                    // The SDK's AdError is not passed on, because notifyError carries no code or
                    // message.
                    notifyError();
                }

                @Override
                public void onVideoPageOpen() {
                    logFullScreen("onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose() {
                    logFullScreen("onVideoPageClose");
                }
            });
            interstitialAd.setRewardListener(new ADRewardListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                    logFullScreen("onReward");
                    // Each SDK reward callback builds a verified reward. Its amount and name come
                    // from the original request, and the SDK's map is attached as extras.
                    RewardInfo rewardInfo = new RewardInfo();
                    rewardInfo.verified = true;
                    rewardInfo.amount = adRequest.rewardAmount;
                    rewardInfo.rewardName = adRequest.rewardName;
                    rewardInfo.extras = map;
                    notifyRewardVerify(rewardInfo);
                }
            });
            // All three listeners are attached before loadFullScreenAD starts the request.
            interstitialAd.loadFullScreenAD();
        } else {
            logFullScreen("load fail, context not is activity");
            notifyLoadFailed(LOAD_ERROR.code, LOAD_ERROR.msg + "context is not Activity");
        }
    }

}
