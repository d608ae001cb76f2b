/*
 * Reports fixed adapter and network version strings, and initialises the client-bidding network
 * configuration off the calling thread before telling the mediation layer that setup succeeded.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.ss.union.game.sdk.ad.bidding.config.CBConfigManager;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public class CBConfigAdapter extends GMCustomAdapterConfiguration {

    @Override
    public String getAdapterSdkVersion() {
        log("getAdapterSdkVersion = 3040");
        return "3040";
    }

    @Override
    public String getNetworkSdkVersion() {
        log("getNetworkSdkVersion = 3040");
        return "3040";
    }

    private void log(String message) {
        CBLogger.logInfo("CBConfigAdapter", "", message);
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        log("start init");
        // CBConfigManager.initAdns runs on a pool thread, and callInitSuccess follows it on that
        // same thread; no failure result is ever reported from here.
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                CBConfigManager.initAdns();
                log("init success");
                callInitSuccess();
            }
        });
    }
}
