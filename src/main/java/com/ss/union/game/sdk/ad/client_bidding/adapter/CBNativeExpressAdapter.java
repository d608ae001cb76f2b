package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.ss.union.game.sdk.ad.bidding.ads.NativeExpressAd.NativeExpressAdListener;
import com.ss.union.game.sdk.ad.bidding.config.CBConfigManager;
import com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.model.AdSlotList;
import com.ss.union.game.sdk.ad.model.NativeExpressAd;
import com.ss.union.game.sdk.ad.model.NativeExpressAdData;
import com.ss.union.game.sdk.ad.model.NativeExpressRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Express render path of CBNativeAdapter. Every network slot mapped to the mediation slot loads
 * through its network's express loader; each ad that comes back is wrapped for the mediation SDK
 * and the wrapper is handed to its data, so the data's clicks, shows and renders reach the SDK.
 * Once every slot has answered, all ads go up in one list (each priced with its eCPM when the
 * slot is bid for), or the load fails when there is none. Runs on the UI thread, as its
 * callbacks do.
 */
public class CBNativeExpressAdapter implements CBNativeAdapter.ICBNativeAdapter {
    private final CBNativeAdapter adapter;
    private final List<NativeExpressAd> loadedAds = new ArrayList<>();
    /**
     * The result is posted when this drops back to 0, so each load must answer exactly once,
     * either loaded or failed.
     */
    private int pendingLoads;
    private String slotId = "";

    public CBNativeExpressAdapter(CBNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        // Keys the list of network slots and also tags every log line of this load.
        slotId = serviceConfig.getADNNetworkSlotId();
        for (final AdSlotList.AdnRit slot : CBConfigManager.getRitAdns(slotId)) {
            com.ss.union.game.sdk.ad.bidding.ads.NativeExpressAd loader =
                    slot.adnType == null ? null : slot.adnType.createNativeExpressAd();
            if (loader == null) {
                log("skip load, no express loader for " + slot);
                continue;
            }
            // Counted before loadAd, so an answer that comes back synchronously still finds its
            // load counted.
            pendingLoads++;
            loader.setListener(new NativeExpressAdListener() {
                @Override
                public void onAdLoadedUIThread(List<NativeExpressAdData> ads) {
                    log(slot.ritId + " loaded " + ads.size());
                    for (NativeExpressAdData data : ads) {
                        NativeExpressAd ad = new NativeExpressAd(data, data.getAdViewId());
                        data.setNativeAd(ad);
                        // Bidding type 1 is the bid-for case; any other type leaves the price
                        // unset.
                        if (adapter.getBiddingType() == 1) {
                            ad.setBiddingPrice(data.getECPM());
                        }
                        loadedAds.add(ad);
                    }
                    // Counted once per answer however many ads it held, including none.
                    loadFinished();
                }

                @Override
                public void onAdLoadFailedUIThread(int code, String message) {
                    log(slot.ritId + " load failed code = " + code + " msg = " + message);
                    loadFinished();
                }
            });
            loader.loadAd(context, new NativeExpressRequest(slot.ritId, adSlot.getWidth(), adSlot.getHeight(), adSlot.getAdCount()));
        }
        // No slot could load because none is mapped or none has a loader, so the load fails at
        // once instead of waiting.
        if (pendingLoads == 0) {
            postLoadResult();
        }
    }

    private void loadFinished() {
        if (--pendingLoads == 0) {
            postLoadResult();
        }
    }

    private void postLoadResult() {
        // Fails only when every slot answered with no ad or an error; a single ad from any slot
        // makes the load succeed.
        if (loadedAds.isEmpty()) {
            adapter.callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "no ad"));
        } else {
            adapter.callLoadSuccess(loadedAds);
        }
    }

    private void log(String msg) {
        CBLogger.logInfo("CBNativeExpressAdapter", slotId, msg);
    }
}
