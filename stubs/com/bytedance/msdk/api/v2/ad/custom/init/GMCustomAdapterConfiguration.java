package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's custom-network configuration: the host calls initializeADN,
 * the network reports back with callInitSuccess (from any thread).
 */
public abstract class GMCustomAdapterConfiguration {

    private volatile boolean initSuccess;

    public abstract String getAdapterSdkVersion();

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, GMCustomInitConfig initConfig, Map<String, Object> extra);

    public void callInitSuccess() {
        initSuccess = true;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
