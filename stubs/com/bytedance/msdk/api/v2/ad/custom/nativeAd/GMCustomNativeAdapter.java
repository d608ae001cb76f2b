package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the mediation SDK's custom native adapter: the ads a load reports are kept in
 * {@link #loadedAds} for the host to render and show.
 */
public abstract class GMCustomNativeAdapter extends GMCustomBaseAdapter<GMAdSlotNative> {

    public final List<GMCustomNativeAd> loadedAds = new CopyOnWriteArrayList<>();

    /** True when the slot's config asks for express (network-rendered) ads. */
    public boolean isExpressRender() {
        return getServiceConfig() != null && getServiceConfig().getAdStyleType() == 1;
    }

    public void callLoadSuccess(List<? extends GMCustomNativeAd> ads) {
        loadedAds.addAll(ads);
        report("loadSuccess " + ads.size());
    }
}
