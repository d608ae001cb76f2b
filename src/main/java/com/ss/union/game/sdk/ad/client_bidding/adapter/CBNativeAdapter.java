/*
 * Routes a native ad load to a render-specific delegate. load posts loadAd to the UI thread.
 * loadAd records the slot id and hands the request to CBNativeExpressAdapter when express
 * rendering is on or the config's ad style type is 0; otherwise it reports a no-ad failure.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode;

public class CBNativeAdapter extends GMCustomNativeAdapter {
    /**
     * Delegate created in loadAd and kept referenced after load returns; stays null when the style
     * is unsupported.
     */
    private ICBNativeAdapter adapter;
    private String slotId = "";

    private void loadAd(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        // The config is read here before any branch, so this method expects a non-null
        // serviceConfig.
        this.slotId = serviceConfig.getADNNetworkSlotId();
        log("start distribute message");
        if(isExpressRender()) {
            log("isExpressRender = true");
            adapter = new CBNativeExpressAdapter(this);
            adapter.load(context, adSlot, serviceConfig);
        } else if(isMixRenderConfig(serviceConfig)) {
            log("isMixModeRender = true");
            adapter = new CBNativeExpressAdapter(this);
            adapter.load(context, adSlot, serviceConfig);
        } else {
            log("not support ad style " + serviceConfig.getAdStyleType());
            callLoadFail(new GMCustomAdError(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "no ad"));
        }
    }

    private boolean isMixRenderConfig(GMCustomServiceConfig serviceConfig) {
        // A null config counts as not matching instead of throwing.
        return (serviceConfig != null) && (serviceConfig.getAdStyleType() == 0);
    }


    /**
     * 在UI线程中执行加载逻辑
     */
    @Override
    public void load(final Context context, final GMAdSlotNative adSlot, final GMCustomServiceConfig serviceConfig) {
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                loadAd(context, adSlot, serviceConfig);
            }
        });
    }

    private void log(String msg) {
        CBLogger.logInfo("CBNativeAdapter", slotId, msg);
    }
    /**
     * Contract for render-specific delegates, which take the same arguments as this adapter's
     * load.
     */
    public interface ICBNativeAdapter {
        void load(final Context context, final GMAdSlotNative adSlot, final GMCustomServiceConfig serviceConfig);
    }
}
