package com.bytedance.msdk.api.v2.ad.custom;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the part every custom ad adapter of the mediation SDK shares. The host (the
 * mediation SDK; here a test or the example) loads through {@link #hostLoad}, which keeps the
 * slot's config, and reads what the adapter reported, in order, from {@link #reported}.
 *
 * @param <S> the slot type of the ad kind
 */
public abstract class GMCustomBaseAdapter<S> {

    /** What the adapter reported, e.g. "loadSuccess 300.0", "loadFail 40001 load error: no ad". */
    public final List<String> reported = new CopyOnWriteArrayList<>();

    private GMCustomServiceConfig serviceConfig;

    public abstract void load(Context context, S adSlot, GMCustomServiceConfig serviceConfig);

    /** The host's load: keeps the slot's config, then asks the adapter to load. */
    public final void hostLoad(Context context, S adSlot, GMCustomServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
        load(context, adSlot, serviceConfig);
    }

    protected GMCustomServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    /** 1 when the slot is bid for on the client (the adapter then reports a price). */
    public int getBiddingType() {
        return serviceConfig == null ? 0 : serviceConfig.getBiddingType();
    }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void callLoadSuccess() {
        report("loadSuccess");
    }

    public void callLoadSuccess(double ecpm) {
        report("loadSuccess " + ecpm);
    }

    public void callLoadFail(GMCustomAdError error) {
        report("loadFail " + error.getCode() + " " + error.getMessage());
    }

    protected void report(String event) {
        reported.add(event);
    }
}
