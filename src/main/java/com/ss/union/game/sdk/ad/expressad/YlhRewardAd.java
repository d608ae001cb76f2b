/*
 * Loads and shows a rewarded video through the RewardVideoAD SDK for the bidding base class.
 * loadReward creates the SDK object with a listener that maps its callbacks to base-class
 * notifications, then starts the load. After that, onActivityAttached shows the ad and
 * onBiddingResult forwards the auction outcome. Readiness is checked on the thread pool with a
 * short timeout. destroy only drops the reference, after which price, readiness, bidding and
 * showing all fall back to their empty cases.
 */
package com.ss.union.game.sdk.ad.expressad;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.bidding.ads.RewardAd;
import com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode;
import com.ss.union.game.sdk.ad.model.WinBidInfo;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YlhRewardAd extends RewardAd {

    private String slotId;
    /**
     * volatile because checkValid reads it from a pool thread while load and destroy write it from
     * the caller's thread.
     */
    private volatile RewardVideoAD rewardVideoAd;


    private void log(String msg) {
        YlhLog.log("YLHRewardAd", slotId, msg);
    }

    // Checks validity on the thread pool, waiting at most 500 ms for the answer.
    private boolean checkValid() {
        Future<Boolean> task = CBThreadUtils.runOnThreadPool(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rewardVideoAd == null ? false : rewardVideoAd.isValid();
            }
        });

        // A timeout, interruption or task failure lands in the catch and counts as not ready, as
        // does a null result or a released ad.
        try {
            Boolean isValid = task.get(500, TimeUnit.MILLISECONDS);
            return isValid == null ? false : isValid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public double getPrice() {
        double ecpmPrice = rewardVideoAd != null ? rewardVideoAd.getECPM() : 0.0;
        log("getECPM = " + ecpmPrice);
        // Negative prices are clamped, so -1.0 is reported as 0; with no ad the price is 0.
        return ecpmPrice < 0 ? 0 : ecpmPrice;
    }

    @Override
    public boolean isReady() {
        boolean ret = checkValid();
        log("isReady = " + ret);
        return ret;
    }

    @Override
    protected void doLoad(Context context, WinBidInfo request) {
        loadReward(context, request);
    }

    @Override
    public void destroy() {
        log("onDestroy");
        // Only drops the reference; the SDK object is not destroyed here, and no later call from
        // this class reaches it.
        rewardVideoAd = null;
    }

    @Override
    public void pause() {
        // Only logs; nothing is forwarded to the SDK object on pause or resume.
        log("onPause");
    }

    @Override
    public void resume() {
        log("onResume");
    }

    @Override
    protected void onBiddingResult(boolean isWin, double ecpm, int biddingFailedReason, Map<String, Object> extrasMap) {
        log("receiveBidResult = " + isWin);
        if (rewardVideoAd == null) {
            return;
        }

        if (isWin) {
            // ecpm is truncated to int here too, so 12.9 is sent as 12.
            rewardVideoAd.sendWinNotification(BiddingParams.buildWinParams((int) ecpm, 0));
        } else {
            rewardVideoAd.sendLossNotification(BiddingParams.buildLossParams(biddingFailedReason));
        }
    }

    @Override
    public void onActivityAttached(Activity activity) {
        log("showInUIThread");
        if (rewardVideoAd != null) {
            // Showing needs the attached activity; before a load or after destroy nothing is
            // shown.
            rewardVideoAd.showAD(activity);
        }
    }

    protected void loadReward(final Context context, final WinBidInfo request) {
        // slotId is set first so that every later log line carries it.
        this.slotId = request.slotId;
        log("start load");
        // The last argument turns the volume on unless the request is muted.
        rewardVideoAd = new RewardVideoAD(context, request.slotId, new RewardVideoADListener() {
            @Override
            public void onADClick() {
                log("onADClick");
                notifyRewardClick();
            }

            @Override
            public void onADClose() {
                log("onADClose");
                notifyRewardedClosed();
            }

            @Override
            public void onADExpose() {
                log("onADExpose");
            }

            @Override
            public void onADLoad() {
                log("onADLoad");
                notifyLoaded();
            }

            @Override
            public void onADShow() {
                log("onADShow");
                notifyRewardedShow();
            }

            @Override
            public void onError(AdError adError) {
                log("onError");
                if (adError != null) {
                    notifyLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    notifyLoadFailed(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "no ad");
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                log("onReward");
                // Every reward callback from the SDK counts as verified; the name and amount come
                // from the request, and the SDK's map is passed on as extra.
                RewardVerifyInfo rewardInfo = new RewardVerifyInfo();
                rewardInfo.rewardVerified = true;
                rewardInfo.rewardName = request.rewardName;
                rewardInfo.rewardAmount = request.rewardAmount;
                rewardInfo.extra = map;
                notifyRewardVerify(rewardInfo);
            }

            @Override
            public void onVideoCached() {
                log("onVideoCached");
                // A cached video is a separate signal from onADLoad and goes to markLoaded rather
                // than notifyLoaded.
                markLoaded();
            }

            @Override
            public void onVideoComplete() {
                log("onVideoComplete");
                notifyVideoComplete();
            }
        }, !request.muted);

        // The load starts only after the field is assigned, so the callbacks and checkValid
        // already see the new object.
        rewardVideoAd.loadAD();
    }
}
