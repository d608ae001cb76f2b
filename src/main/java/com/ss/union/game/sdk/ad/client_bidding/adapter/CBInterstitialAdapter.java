/*
 * Loads interstitial ads from several ad networks in parallel for one mediation slot and hands the
 * highest-priced success to the mediation framework. load posts loadAd to the UI thread. loadAd
 * resolves the network slots from CBConfigManager, arms a timeout, starts each network's load and
 * records it in loadingAds. Success and failure callbacks remove entries, and handleAdLoaded keeps
 * the best price in chosenAd. An empty list or the timer leads to postLoadResult, which reports
 * the outcome and sends TIME_OUT losses to networks that have not answered, and later lifecycle,
 * show and bid-result calls are forwarded to chosenAd.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.bidding.ads.InterstitialAd;
import com.ss.union.game.sdk.ad.bidding.config.CBConfigManager;
import com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode;
import com.ss.union.game.sdk.ad.bidding.constant.AdLossReason;
import com.ss.union.game.sdk.ad.bidding.constant.AdnType;
import com.ss.union.game.sdk.ad.model.AdSlotList;
import com.ss.union.game.sdk.ad.model.InterstitialAdRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 插屏的广告加载实现
 */
public class CBInterstitialAdapter extends GMCustomInterstitialAdapter {

    /**
     * Network slot id filled in by loadAd; used only to tag log lines.
     */
    private String slotId = "";

    //正在加载中的adnetwork
    private final List<InterstitialAd> loadingAds = new LinkedList<>();

    //选为最高价格的adnetwork
    private InterstitialAd chosenAd;

    /**
     * Set when all networks have answered, so a timeout that still runs does not post a second
     * result.
     */
    private boolean timeoutStopped = false;
    /**
     * Set when the timer fires first; load callbacks that arrive later are then ignored.
     */
    private boolean timedOut = false;

    /**
     * Main-looper handler, so the timeout runs on the UI thread alongside loadAd and the state it
     * shares with it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * After the configured delay, ends loading with the current winner, or with a no-ad failure if
     * nothing has loaded yet.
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

    /**
     * Runs after each load outcome and after the load loop; only an empty pending list stops the
     * timer and posts the result.
     */
    private void checkAllLoadingFinish() {
        if (loadingAds.isEmpty()) {
            log("checkAllLoadingFinish mLoadingAdapterList is empty");
            stopTimeout();
            postLoadResult();
        } else {
            log("checkAllLoadingFinish mLoadingAdapterList is not empty");
        }
    }

    private void loadAd(final Context context, final GMAdSlotInterstitial adSlot, final GMCustomServiceConfig serviceConfig) {
        // Missing arguments fail immediately, before a timer or any network load is started.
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

        // One entry per network slot configured under this mediation slot; none means failure with
        // the slot id in the message.
        List<AdSlotList.AdnRit> adslots = CBConfigManager.getRitAdns(slotId);
        if (adslots == null || adslots.size() <= 0) {
            log("find rits is empty");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code,
                    AdErrorCode.LOAD_ERROR.msg + serviceConfig.getADNNetworkSlotId() + " can not find rits: " + slotId));
            return;
        }

        // Armed before the loop so that networks which never answer are bounded by
        // CBConfigManager.getTimeout().
        startTimeout();

        // Null entries, entries without a network type, and types that cannot create an
        // interstitial are skipped and never counted as pending.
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

            final InterstitialAd ad =adnType.createInterstitialAd();
            if (ad == null) {
                log("skip load, because create Interstitial Ad is null");
                continue;
            }

            log("start load " + slot);

            // Registered as pending before the load starts, so its callback can remove it.
            loadingAds.add(ad);
            ad.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onAdLoadedUIThread() {
                    log(slot.ritId + " onAdLoadedUIThread");
                    // A result was already posted on timeout, so a late success must not change
                    // chosenAd.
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

                    // The failing network gets a NO_AD loss and stops counting as pending.
                    ad.sendBidResult(false, 0, AdLossReason.NO_AD.getLossReason(), null);
                    loadingAds.remove(ad);
                    checkAllLoadingFinish();
                }

                @Override
                public void onInterstitialAdClickUIThread() {
                    log(slot.ritId + " onInterstitialAdClickUIThread");
                    callInterstitialAdClick();
                }

                @Override
                public void onInterstitialAdClosedUIThread() {
                    log(slot.ritId + " onInterstitialAdClosedUIThread");
                    callInterstitialClosed();
                }

                @Override
                public void onInterstitialAdLeftApplicationUIThread() {
                    log(slot.ritId + " onInterstitialAdLeftApplicationUIThread");
                    callInterstitialAdLeftApplication();
                }

                @Override
                public void onInterstitialAdOpenedUIThread() {
                    log(slot.ritId + " onInterstitialAdOpenedUIThread");
                    callInterstitialAdOpened();
                }

                @Override
                public void onInterstitialAdShowUIThread() {
                    log(slot.ritId + " onInterstitialAdShowUIThread");
                    callInterstitialShow();
                }
            });

            // The request carries only the network slot id.
            InterstitialAdRequest adRequest = new InterstitialAdRequest(slot.ritId);
            ad.loadAd(context, adRequest);
        }

        // If every entry was skipped, nothing is pending, so this posts the no-ad failure and
        // stops the timer at once.
        checkAllLoadingFinish();
    }

    /**
     * 处理广告加载成功
     */
    private void handleAdLoaded(InterstitialAd newAd) {
        // Highest price wins and ties keep the earlier ad. Example: prices 3 then 7 give 3 a
        // LOW_PRICE loss and choose 7; a later 7 loses because it is not strictly higher.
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

    private void log(String msg) {
        CBLogger.logInfo("CBInterstitialAdapter", slotId, msg);
    }

    /**
     * 返回最终的结果给上层
     */
    private void postLoadResult() {
        // No winner means failure, including the case where the timer fired before any network
        // succeeded.
        if(chosenAd == null) {
            log("postLoadResult mChosenNetwork is null");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "no ad"));
        } else if (isBidding()) {
            double ecpm = chosenAd.getPrice();
            log("postLoadResult callLoadSuccess ecpm = " + ecpm);
            callLoadSuccess(ecpm);
        } else {
            log("postLoadResult callLoadSuccess");
            callLoadSuccess();
        }

        // Only the timeout path leaves entries here; they receive TIME_OUT losses and the list is
        // emptied.
        if (!loadingAds.isEmpty()) {
            log("postLoadResult mLoadingAdapterList is not empty");
            for (InterstitialAd ad : loadingAds) {
                ad.sendBidResult(false, 0, AdLossReason.TIME_OUT.getLossReason(), null);
            }
            loadingAds.clear();
        }
    }

    /**
     * 是否是竞价广告（只有竞价广告才需要提供价格）
     */
    private boolean isBidding() {
        // Bidding type 1 is taken as bidding, and only then is the winner's price passed as eCPM.
        return getBiddingType() == 1;
    }

    private void startTimeout() {
        long timeout = CBConfigManager.getTimeout();
        log("start timeout " + timeout);
        handler.postDelayed(timeoutRunnable, timeout);
    }

    private void stopTimeout() {
        log("stop timeout");
        // Marks the timer as stopped as well as cancelling it, so the runnable cannot post a
        // second result.
        timeoutStopped = true;
        handler.removeCallbacks(timeoutRunnable);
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
     * 选中的广告已准备好时返回{@link GMAdConstant.AdIsReadyStatus#AD_IS_READY}，
     * 否则返回{@link GMAdConstant.AdIsReadyStatus#AD_IS_NOT_READY}
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Not ready until a winner exists and its network says it is ready.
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
    public void load(final Context context, final GMAdSlotInterstitial adSlot, final GMCustomServiceConfig serviceConfig) {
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
        // Tears down only the chosen ad; with no winner only the base class runs.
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
        // Forwards the framework's auction outcome to the winner; losers were told during loading.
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
        // Attaching the activity to the winner is what displays it; without a winner nothing is
        // shown.
        if (chosenAd != null) {
            chosenAd.attachActivity(activity);
        }
    }
}
