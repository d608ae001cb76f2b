/*
 * Adapts the SDK's unified banner view to the bidding layer's banner contract. Loading creates the
 * view and forwards its callbacks as notify events, price and readiness are read from the view,
 * and bid results are reported back to it. bannerView is the shared state: once destroy clears it
 * on a pool thread, price reads 0, readiness reads false and bid results are ignored.
 */
package com.ss.union.game.sdk.ad.expressad;

import static com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode.LOAD_ERROR;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.ss.union.game.sdk.ad.model.BannerRequest;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YlhBannerAd extends com.ss.union.game.sdk.ad.bidding.ads.BannerAd {
    private com.qq.e.ads.banner2.UnifiedBannerView bannerView;
    private String posId;

    private void logBanner(String msg) {
        YlhLog.log("YLHBannerAd", posId, msg);
    }

    @Override
    public boolean isReady() {
        boolean isReadyStatus = isBannerValid();
        logBanner("isReadyStatus = " + isReadyStatus);
        return isReadyStatus;
    }

    private boolean isBannerValid() {
        // The validity check runs on the thread pool, and this caller blocks for at most 500 ms. A
        // timeout, an interruption or a failure inside the task is caught below and reported as
        // not ready.
        Future<Boolean> future = CBThreadUtils.runOnThreadPool(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return bannerView == null ? false : bannerView.isValid();
            }
        });

        try {
            Boolean isValid = future.get(500L, TimeUnit.MILLISECONDS);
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
        if (bannerView != null) {
            price = bannerView.getECPM();
        }
        logBanner("getECPM " + price);
        // A negative ECPM from the SDK is clamped, so -1 is returned as 0.
        if (price < 0) {
            price = 0d;
        }
        return price;
    }

    @Override
    protected void doLoad(Context context, BannerRequest adRequest) {
        loadBanner(context, adRequest);
    }

    @Override
    public void destroy() {
        logBanner("onDestroy");
        // Destruction is queued on the pool rather than done inline, so the view may still be
        // non-null briefly after destroy returns.
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) {
                    bannerView.destroy();
                    bannerView = null;
                }
            }
        });
    }

    @Override
    public void pause() {
        logBanner("onPause");
    }

    @Override
    public void resume() {
        logBanner("onResume");
    }

    @Override
    public View getBannerView() {
        logBanner("getAdView");
        return bannerView;
    }

    @Override
    protected void onBiddingResult(boolean win, double price, int lossReason, Map<String, Object> otherBidInfo) {
        logBanner("receiveBidResult " + win);
        if (bannerView == null) {
            return;
        }
        if (win) {
            // The cast truncates toward zero, so a winning price of 12.9 is sent as 12. The
            // highest losing price is always passed as 0.
            bannerView.sendWinNotification(BiddingParams.buildWinParams((int) price, 0));
        } else {
            bannerView.sendLossNotification(BiddingParams.buildLossParams(lossReason));
        }
    }

    protected void loadBanner(Context context, BannerRequest adRequest) {

        // posId is stored first so that log lines carry it even when the load fails.
        posId = adRequest.posId;
        // The SDK view needs an Activity; any other Context fails the load at once without
        // creating a view.
        if (context instanceof Activity) {
            logBanner("start load ");
            bannerView = new UnifiedBannerView((Activity) context, adRequest.posId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    logBanner("onNoAD");
                    // A null error still produces a failure callback, using the generic load error
                    // code.
                    if (adError != null){
                        notifyLoadFailed(adError.getErrorCode(),adError.getErrorMsg());
                    }else {
                        notifyLoadFailed(LOAD_ERROR.code, LOAD_ERROR.msg + "no ad");
                    }

                }

                @Override
                public void onADReceive() {
                    logBanner("onADReceive");
                    notifyLoaded();
                }

                @Override
                public void onADExposure() {
                    logBanner("onADExposure");
                    notifyShow();
                }

                @Override
                public void onADClosed() {
                    logBanner("onADClosed");
                    notifyClosed();
                }

                @Override
                public void onADClicked() {
                    logBanner("onADClicked");
                    notifyClick();
                }

                @Override
                public void onADLeftApplication() {
                    logBanner("onADLeftApplication");
                    notifyLeftApplication();
                }
            });
            // The refresh interval from the request is applied to the view before loading starts.
            bannerView.setRefresh(adRequest.refreshInterval);
            bannerView.loadAD();
        } else {
            logBanner("load fail, context not is activity");
            notifyLoadFailed(LOAD_ERROR.code, LOAD_ERROR.msg + "context is not Activity");
        }
    }


}
