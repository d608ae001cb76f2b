/*
 * Runs a client-side bidding round for one banner slot and reports a single winner to the
 * mediation layer. load hands the work to loadAd, which looks up the configured rits for the slot,
 * starts one BannerAd per usable rit and tracks them in loadingAdapterList while a timeout runs on
 * the main looper. Each load result removes its ad from the list and keeps only the highest-priced
 * loaded ad in chosenNetwork. postLoadResult reports success or failure once, either when the list
 * empties or when the timeout fires, and tells ads still loading that they lost. Later show,
 * pause, destroy and bid-result calls are forwarded to chosenNetwork.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.ss.union.game.sdk.ad.bidding.ads.BaseAd;
import com.ss.union.game.sdk.ad.bidding.ads.BannerAd;
import com.ss.union.game.sdk.ad.bidding.config.CBConfigManager;
import com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode;
import com.ss.union.game.sdk.ad.bidding.constant.AdLossReason;
import com.ss.union.game.sdk.ad.bidding.constant.AdnType;
import com.ss.union.game.sdk.ad.model.AdSlotList;
import com.ss.union.game.sdk.ad.model.BannerRequest;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * All fields below are shared by the listeners, the timeout runnable and the lifecycle overrides;
 * nothing resets them, so each bidding round works on a fresh state.
 */
public class CBBannerAdapter extends GMCustomBannerAdapter {

    /**
     * 日志输出用的广告位id
     */
    private String adnSlotId = "";

    /**
     * 胜出的广告信息
     */
    private BannerAd chosenNetwork;

    /**
     * 正在加载的广告列表
     */
    private final List<BannerAd> loadingAdapterList = new LinkedList<>();

    /**
     * 是否停止超时计时
     */
    private boolean timeoutStopped = false;

    /**
     * 是否到达超时时间
     */
    private boolean timeoutReached = false;

    /**
     * 超时处理类
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 超时的runnable
     */
    private final Runnable timeoutRunnable = new Runnable() {
        // Fires after CBConfigManager.getTimeout() milliseconds unless stopTimeout removed it
        // first. Setting timeoutReached before postLoadResult makes every later load callback
        // return early, so the result is posted only once.
        @Override
        public void run() {
            log("timeout runnable run " + timeoutStopped);
            if (!timeoutStopped) {
                timeoutReached = true;
                postLoadResult();
            }
        }
    };

    /**
     * Called after every load result and once after the start loop. If no rit could be started at
     * all, the list is already empty here, so the round ends at once and postLoadResult reports
     * "no ad".
     */
    private void checkAllLoadingFinish() {
        if (loadingAdapterList.isEmpty()) { // 如果正在等待结果的为空
            log("checkAllLoadingFinish mLoadingAdapterList is empty");
            stopTimeout();
            postLoadResult();
        } else {
            log("checkAllLoadingFinish mLoadingAdapterList is not empty");
        }
    }

    /**
     * Any missing argument, or a slot id with no rits, fails the load before the timeout starts,
     * so no timeout runnable is left pending.
     */
    private void loadAd(final Context context, final GMAdSlotBanner adSlot, GMCustomServiceConfig serviceConfig) {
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
        // Assigned before the first log of the round so later log lines carry the slot id.
        adnSlotId = serviceConfig.getADNNetworkSlotId();
        log("ad start Load");
        List<AdSlotList.AdnRit> rits = CBConfigManager.getRitAdns(adnSlotId);
        if (rits == null || rits.size() <= 0) {
            log("find rits is empty");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + serviceConfig.getADNNetworkSlotId() + " can not find rits: " + adnSlotId));
            return;
        }
        // The timeout starts before any ad begins loading, so a network that never answers cannot
        // hold the round open.
        startTimeout();
        for (final AdSlotList.AdnRit slot : rits) {
            if (slot == null) {
                log("skip load, because rit is null");
                continue;
            }
            AdnType adnType = slot.adnType;
            if (adnType == null) {
                log("skip load, because rit.adnType is null = " + slot);
                continue;
            }
            final BannerAd bannerAd = adnType.createBannerAd();
            if (bannerAd == null) {
                log("skip load, because createBannerAd is null");
                continue;
            }
            log("start load " + slot);
            // The ad is added to the list before loadAd runs, so even an immediate callback finds
            // it there and can remove it.
            loadingAdapterList.add(bannerAd);
            bannerAd.setListener(new BannerAd.BannerAdListener() {
                @Override
                public void onAdLoadedUIThread() {
                    log(slot.ritId + " onAdLoadedUIThread");
                    // Past the timeout this ad was already told it lost with TIME_OUT in
                    // postLoadResult, so it is neither chosen nor sent a second result.
                    if (isTimeout()) {
                        log("onAdLoadedUIThread timeout");
                        return;
                    }
                    loadingAdapterList.remove(bannerAd);
                    handleAdLoaded(bannerAd);
                    checkAllLoadingFinish();
                }

                @Override
                public void onAdLoadFailedUIThread(int errorCode, String errorMsg) {
                    log(slot.ritId + " onAdLoadFailedUIThread code = " + errorCode + " msg = " + errorMsg);
                    if (isTimeout()) {
                        log("onAdLoadFailedUIThread timeout");
                        return;
                    }
                    // A failed ad is told it lost with NO_AD before it leaves the list; a success
                    // gets its result later, through handleAdLoaded or receiveBidResult.
                    bannerAd.sendBidResult(false, 0, AdLossReason.NO_AD.getLossReason(), null);
                    loadingAdapterList.remove(bannerAd);
                    checkAllLoadingFinish();
                }

                @Override
                public void onBannerAdShowUIThread() {
                    log(slot.ritId + " onBannerAdShowUIThread");
                    callBannerAdShow();
                }

                @Override
                public void onBannerAdClickUIThread() {
                    log(slot.ritId + " onBannerAdClickUIThread");
                    callBannerAdClicked();
                }

                @Override
                public void onBannerAdClosedUIThread() {
                    log(slot.ritId + " onBannerAdClosedUIThread");
                    callBannerAdClosed();
                }

                @Override
                public void onBannerAdOpenedUIThread() {
                    log(slot.ritId + " onBannerAdOpenedUIThread");
                    callBannerAdOpened();
                }

                @Override
                public void onBannerAdLeftApplicationUIThread() {
                    log(slot.ritId + " onBannerAdLeftApplicationUIThread");
                    callBannerAdLeftApplication();
                }
            });
            // The listener is set before loadAd so no callback from this ad is missed.
            bannerAd.loadAd(context, new BannerRequest(slot.ritId, 0));
        }
        // Covers the case where every rit was skipped, which leaves the list empty with no
        // callback to end the round.
        checkAllLoadingFinish();
    }

    /**
     * Only a strictly higher price replaces the current choice. For example, with chosen price 10,
     * a new ad at 15 wins and the old ad gets LOW_PRICE. A new ad at 10 or below loses at once, so
     * a tie keeps the earlier ad.
     */
    private void handleAdLoaded(BannerAd bannerAd) {
        if (chosenNetwork == null) { // 没有选中的广告
            log("handledAdLoaded mChosenNetwork is null, select it");
            chosenNetwork = bannerAd;
        } else if (bannerAd.getPrice() > chosenNetwork.getPrice()) { // 新的广告价格更高
            log("handledAdLoaded mChosenNetwork is small adnNetwork");
            chosenNetwork.sendBidResult(false, 0, AdLossReason.LOW_PRICE.getLossReason(), null); // 告诉原来选中的广告你的价格低，你失败了
            chosenNetwork = bannerAd;
        } else {
            log("handledAdLoaded adnNetwork  is small mChosenNetwork");
            bannerAd.sendBidResult(false, 0, AdLossReason.LOW_PRICE.getLossReason(), null); // 告诉新的广告你的价格低，你失败了
        }
    }

    private void log(String message) {
        CBLogger.logInfo("CBBannerAdapter", adnSlotId, message);
    }

    /**
     * Runs either from checkAllLoadingFinish when every ad has answered, or from the timeout. In
     * bidding mode the winner's price is passed as the ecpm; otherwise success is reported without
     * a price.
     */
    private void postLoadResult() {
        if (chosenNetwork == null) { // 选中的广告为空，上报失败
            log("postLoadResult mChosenNetwork is null");
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "no ad"));
        } else {
            if (isBidding()) { // 竞价模式下需要上报价格
                double ecpm = chosenNetwork.getPrice();
                log("postLoadResult callLoadSuccess ecpm = " + ecpm);
                callLoadSuccess(ecpm);
            } else { // 直接上报成功
                log("postLoadResult callLoadSuccess");
                callLoadSuccess();
            }
        }
        // 对于没有返回结果的广告，认为超时，通知他们失败
        if (!loadingAdapterList.isEmpty()) {
            log("postLoadResult mLoadingAdapterList is not empty");
            for (BannerAd bannerAd : loadingAdapterList) {
                bannerAd.sendBidResult(false, 0, AdLossReason.TIME_OUT.getLossReason(), null);
            }
            loadingAdapterList.clear();
        }
    }

    /**
     * Bidding mode is bidding type 1 as reported by the mediation base class; any other value
     * takes the plain-success branch.
     */
    private boolean isBidding() {
        return getBiddingType() == 1;
    }

    private void startTimeout() {
        long timeout = CBConfigManager.getTimeout();
        log("start timeout " + timeout);
        handler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * The flag also stops a runnable that is already running from posting a second result.
     */
    private void stopTimeout() {
        log("stop timeout");
        timeoutStopped = true;
        handler.removeCallbacks(timeoutRunnable);
    }

    private boolean isTimeout() {
        return timeoutReached;
    }

    @Override
    public View getAdView() {
        // Null until a winner is chosen, or when the round failed.
        return chosenNetwork != null ? chosenNetwork.getBannerView() : null;
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        super.onDestroy();
        if (chosenNetwork != null) {
            chosenNetwork.destroy();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        super.onPause();
        if (chosenNetwork != null) {
            chosenNetwork.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
        if (chosenNetwork != null) {
            chosenNetwork.resume();
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        BaseAd ad = chosenNetwork;
        // A chosen ad that is not yet ready reports the same status as having no ad at all.
        if (ad != null && ad.isReady()) {
            log("isReady = true");
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            log("isReady = false");
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(final Context context, final GMAdSlotBanner adSlot, final GMCustomServiceConfig serviceConfig) {
        // Moves the whole round onto the UI thread, which is the same main looper that runs the
        // timeout handler.
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, adSlot, serviceConfig);
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        log("receiveBidResult win = " + win + " winnerPrice = " + winnerPrice + " loseReason = " + loseReason + " extra = " + extra);
        // Only the chosen ad hears the mediation outcome. Losing ads were already told through
        // sendBidResult during the round.
        if (chosenNetwork != null) {
            chosenNetwork.sendBidResult(win, winnerPrice, loseReason, extra);
        }
    }
}
