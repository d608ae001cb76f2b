/*
 * Loads full-screen video ads from several ad networks at once for one mediation slot and reports
 * a single winner to the mediation framework. load moves the work to the UI thread. loadAd looks
 * up the configured network slots, starts a timeout, fires one load per network and tracks the
 * pending ones in loadingAds. handleAdLoaded keeps the highest-priced success in chosenAd and
 * sends a loss result to the others. When the list drains or the timer fires, postLoadResult
 * reports success or failure, and later show, pause, resume, destroy and bid-result calls go only
 * to chosenAd.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.bidding.ads.FullScreenAd;
import com.ss.union.game.sdk.ad.bidding.config.CBConfigManager;
import com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode;
import com.ss.union.game.sdk.ad.bidding.constant.AdLossReason;
import com.ss.union.game.sdk.ad.bidding.constant.AdnType;
import com.ss.union.game.sdk.ad.model.AdSlotList;
import com.ss.union.game.sdk.ad.model.FullScreenAdRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 全屏视频的广告加载实现
 */
public class CBFullScreenAdapter extends GMCustomFullVideoAdapter {

    /**
     * Network slot id taken from the service config in loadAd; it is used only as a log tag, so
     * logs written before loading begins carry an empty id.
     */
    private String slotId = "";

    //正在加载中的adnetwork
    private final List<FullScreenAd> loadingAds = new LinkedList<>();

    //选为最高价格的adnetwork
    private FullScreenAd chosenAd;

    /**
     * Set by stopTimeout once every network has answered, so the timeout runnable does nothing if
     * it still runs afterwards.
     */
    private boolean timeoutStopped = false;
    /**
     * Set only when the timer fires before all networks have answered. From then on load callbacks
     * are ignored, and postAdCached no longer waits for loadingAds to drain.
     */
    private boolean timedOut = false;

    /**
     * Bound to the main looper, so the timeout runs on the UI thread, the same thread loadAd is
     * posted to, and shares loadingAds and chosenAd with it without locking.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires after CBConfigManager.getTimeout() milliseconds and ends loading with whatever has
     * loaded so far. Example: three networks started, one loaded at price 5, two still pending; it
     * reports the price-5 ad and sends TIME_OUT losses to the two pending ones.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            log("timeout runnable run " + timeoutStopped);
            if (!timeoutStopped) {
                timedOut = true;
                postLoadResult();
            }
        }
    };

    private void log(String msg) {
        CBLogger.logInfo("CBFullScreenAdapter", slotId, msg);
    }

    /**
     * 是否接收到加载超时
     *
     * @return 接收到加载超时返回true，否则返回false
     */
    private boolean isTimedOut() {
        return timedOut;
    }

    /**
     * 检测所有正在加载中的ad均已加载结束
     */
    private void checkAllLoadingFinish() {
        // Called after every load outcome and once more at the end of loadAd. The network that
        // answers last empties the list, which cancels the timer and posts the result.
        if (loadingAds.isEmpty()) {
            log("checkAllLoadingFinish mLoadingAdapterList is empty");
            stopTimeout();
            postLoadResult();
        } else {
            log("checkAllLoadingFinish mLoadingAdapterList is not empty");
        }
    }

    /**
     * 执行加载逻辑
     */
    private void loadAd(final Context context, final GMAdSlotFullVideo adSlot, final GMCustomServiceConfig serviceConfig) {
        // Each missing argument fails the load at once, before any timer is started or any network
        // is asked for an ad.
        if (context == null) {
            log("context is null");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "context is null"));
            return;
        }
        if (adSlot == null) {
            log("adSlot is null");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "adSlot is null"));
            return;
        }
        if (serviceConfig == null) {
            log("serviceConfig is null");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "service config is null"));
            return;
        }

        slotId = serviceConfig.getADNNetworkSlotId();
        log("ad start Load");

        // Each entry names one network type and its slot id under this mediation slot; a missing
        // or empty list fails the load without starting the timer.
        List<AdSlotList.AdnRit> adslots = CBConfigManager.getRitAdns(slotId);
        if (adslots == null || adslots.size() <= 0) {
            log("find rits is empty");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code,
                    AdErrorCode.LOAD_ERROR.msg + serviceConfig.getADNNetworkSlotId() + " can not find rits: " + slotId));
            return;
        }

        // Started before any network load so that slow networks are cut off by the configured
        // timeout.
        startTimeout();

        // Entries with no network type, or whose type yields no ad object, are skipped and never
        // added to loadingAds, so they cannot hold up the result.
        for (final AdSlotList.AdnRit slot : adslots) {
            if (slot == null) {
                log("skip load, because rit is null");
                continue;
            }
            AdnType adnType = slot.adnType;
            if(adnType == null) {
                log("skip load, because rit.adnType is null = " + slot);
                continue;
            }

            final FullScreenAd ad = adnType.createFullScreenAd();
            if (ad == null) {
                log("skip load, because create FullScreen Ad is null");
                continue;
            }

            log("start load " + slot);

            // Added before the listener is set and the load starts, so a callback for this ad
            // finds it in the list to remove.
            loadingAds.add(ad);
            ad.setListener(new FullScreenAd.FullScreenAdListener() {
                @Override
                public void onAdLoadedUIThread() {
                    log(slot.ritId + " onAdLoadedUIThread");
                    // After a timeout the result is already posted and this ad already got a
                    // TIME_OUT loss, so a late success is dropped.
                    if (isTimedOut()) {
                        log("onAdLoadedUIThread timeout");
                        return;
                    }
                    loadingAds.remove(ad);
                    handleAdLoaded(ad);
                    checkAllLoadingFinish();
                }

                @Override
                public void onAdLoadFailedUIThread(int code, String message) {
                    log(slot.ritId + " onAdLoadFailedUIThread code = " + code + " msg = " + message);
                    if (isTimedOut()) {
                        log("onAdLoadFailedUIThread timeout");
                        return;
                    }
                    // A failed network is told it lost with NO_AD before it leaves the pending
                    // list.
                    ad.sendBidResult(false, 0, AdLossReason.NO_AD.getLossReason(), null);
                    loadingAds.remove(ad);
                    checkAllLoadingFinish();
                }

                @Override
                public void onAdVideoCacheUIThread() {
                    log(slot.ritId + " onAdVideoCacheUIThread");
                    // The cache notice is passed on only once this ad has won and loading is over;
                    // if it arrives earlier, postLoadResult checks it again.
                    postAdCached(ad);
                }

                @Override
                public void onFullScreenAdClickUIThread() {
                    log(slot.ritId + " onFullScreenAdClickUIThread");
                    callFullVideoAdClick();
                }

                @Override
                public void onFullScreenAdClosedUIThread() {
                    log(slot.ritId + " onFullScreenAdClosedUIThread");
                    callFullVideoAdClosed();
                }

                @Override
                public void onFullScreenAdErrorUIThread() {
                    log(slot.ritId + " onFullScreenAdErrorUIThread");
                    callFullVideoError();
                }

                @Override
                public void onFullScreenAdRewardVerifyUIThread(final FullScreenAd.RewardInfo rewardInfo) {
                    // Wraps the network's reward info as the framework's RewardItem; rewardVerify
                    // is fixed to true, so every reward callback reaches the framework as
                    // verified.
                    callFullVideoRewardVerify(new RewardItem() {
                        @Override
                        public float getAmount() {
                            return rewardInfo.amount;
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return rewardInfo.extras;
                        }

                        @Override
                        public String getRewardName() {
                            return rewardInfo.rewardName;
                        }

                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }
                    });
                }

                @Override
                public void onFullScreenAdShowUIThread() {
                    log(slot.ritId + " onFullScreenAdShowUIThread");
                    callFullVideoAdShow();
                }

                @Override
                public void onFullScreenAdSkippedUIThread() {
                    callFullVideoSkippedVideo();
                }

                @Override
                public void onFullVideoCompleteUIThread() {
                    log(slot.ritId + " onFullVideoCompleteUIThread");
                    callFullVideoComplete();
                }
            });

            // Reward amount and name are copied from the mediation slot, and an orientation value
            // of 2 marks the request horizontal.
            FullScreenAdRequest adRequest = new FullScreenAdRequest(slot.ritId, adSlot.getRewardAmount(), adSlot.getRewardName());
            adRequest.horizontal = adSlot.getOrientation() == 2;
            ad.loadAd(context, adRequest);
        }

        // Covers the case where every entry was skipped: the list is empty, so the timer stops and
        // a no-ad failure is posted right away.
        checkAllLoadingFinish();
    }

    /**
     * 处理广告加载成功
     */
    private void handleAdLoaded(FullScreenAd newAd) {
        // Keeps the highest price seen, and on a tie the earlier ad stays chosen. Example with
        // prices 5, 8, 8 in order: 5 is chosen; 8 replaces it and 5 gets a LOW_PRICE loss; the
        // second 8 is not greater, so it gets the loss itself.
        if (chosenAd == null) { // 第一个加载成功的default network
            log("handledAdLoaded mChosenNetwork is null, select it");
            chosenAd = newAd;
        } else {
            if (newAd.getPrice() > chosenAd.getPrice()) { // 新的adnetwork比选中的adnetwork价格高
                log("handledAdLoaded mChosenNetwork is small adnNetwork");
                chosenAd.sendBidResult(false, 0, AdLossReason.LOW_PRICE.getLossReason(), null);
                chosenAd = newAd;
            } else { // 新的adnetwork比选中的adnetwork价格低
                log("handledAdLoaded adnNetwork  is small mChosenNetwork");
                newAd.sendBidResult(false, 0, AdLossReason.LOW_PRICE.getLossReason(), null);
            }
        }
    }

    /**
     * 返回最终的结果给上层
     */
    private void postLoadResult() {
        // With no winner the load fails even if networks are still pending, as happens when the
        // timer fires before any success.
        if(chosenAd == null) {
            log("postLoadResult mChosenNetwork is null");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "no ad"));
        } else {
            // Bidding slots report the winner's price as eCPM; other slots report success without
            // a price.
            if (isBidding()) {
                double ecpm = chosenAd.getPrice();
                log("postLoadResult callLoadSuccess ecpm = " + ecpm);
                callLoadSuccess(ecpm);
            } else {
                log("postLoadResult callLoadSuccess");
                callLoadSuccess();
            }
            // Covers the case where the video cached before loading finished, when postAdCached
            // returned early because loadingAds was not yet empty (still so here on a timeout).
            postAdCached(chosenAd);
        }

        // Non-empty only when reached from the timeout. Each pending network gets a TIME_OUT loss
        // and the list is cleared, so no entry stays pending.
        if (!loadingAds.isEmpty()) {
            log("postLoadResult mLoadingAdapterList is not empty");
            for (FullScreenAd ad : loadingAds) {
                ad.sendBidResult(false, 0, AdLossReason.TIME_OUT.getLossReason(), null);
            }
            loadingAds.clear();
        }
    }

    private void postAdCached(FullScreenAd ad) {
        // All three conditions are required: loading is over (all answered or timed out), the ad
        // is the winner, and its content is loaded.
        if ((loadingAds.isEmpty() || isTimedOut()) && chosenAd == ad && ad.isLoaded()) {
            log("postAdCached");
            callAdVideoCache();
        }
    }

    /**
     * 是否是竞价广告（只有竞价广告才需要提供价格）
     */
    private boolean isBidding() {
        // Bidding type 1 is treated as bidding; any other value makes postLoadResult report
        // success without a price.
        return getBiddingType() == 1;
    }

    private void startTimeout() {
        long timeout = CBConfigManager.getTimeout();
        log("start timeout " + timeout);
        handler.postDelayed(timeoutRunnable, timeout);
    }

    private void stopTimeout() {
        log("stop timeout");
        // Setting the flag as well as removing the callback keeps the timeout from posting a
        // second result after the list has drained.
        timeoutStopped = true;
        handler.removeCallbacks(timeoutRunnable);
    }


    /**
     * 选中的广告已准备好时返回{@link GMAdConstant.AdIsReadyStatus#AD_IS_READY}，
     * 否则返回{@link GMAdConstant.AdIsReadyStatus#AD_IS_NOT_READY}
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Ready only when a winner exists and its own network says it is ready.
        if (chosenAd != null && chosenAd.isReady()) {
            log("isReady = true");
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }

        log("isReady = false");
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * 在UI线程中执行加载逻辑
     */
    @Override
    public void load(final Context context, final GMAdSlotFullVideo adSlot, final GMCustomServiceConfig serviceConfig) {
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, adSlot, serviceConfig);
            }
        });
    }

    /**
     * 销毁选中的广告
     */
    @Override
    public void onDestroy() {
        log("onDestroy");
        // Only the chosen ad is destroyed; with no winner only the base class teardown runs.
        super.onDestroy();
        if (chosenAd != null) {
            chosenAd.destroy();
        }
    }

    /**
     * 暂停选中的广告
     */
    @Override
    public void onPause() {
        log("onPause");
        super.onPause();
        if (chosenAd != null) {
            chosenAd.pause();
        }
    }

    /**
     * 恢复选中的广告
     */
    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
        if (chosenAd != null) {
            chosenAd.resume();
        }
    }

    /**
     * 竞价结果回传给选中的adn
     *
     * @param isWin 是否竞胜
     * @param winnerPrice 竞胜价格
     * @param lossReason 竞败原因
     * @param extra 附加信息
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int lossReason, Map<String, Object> extra) {
        // The framework's auction result goes to the winner only, because losing networks were
        // already sent their results during loading.
        super.receiveBidResult(isWin, winnerPrice, lossReason, extra);
        log("receiveBidResult win = " + isWin + " winnerPrice = " + winnerPrice + " loseReason = " + lossReason + " extra = " + extra);
        if (chosenAd != null) {
            chosenAd.sendBidResult(isWin, winnerPrice, lossReason, extra);
        }
    }

    /**
     * 当底层需要展示广告时，回调接口
     *
     * @param activity 展示广告的activity
     */
    @Override
    public void showAd(Activity activity) {
        log("start showAd");
        // Showing the ad means attaching the activity to the winner; with no winner the call does
        // nothing.
        if (chosenAd != null) {
            chosenAd.attachActivity(activity);
        }
    }
}
