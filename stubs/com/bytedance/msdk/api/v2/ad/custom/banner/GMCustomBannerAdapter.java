package com.bytedance.msdk.api.v2.ad.custom.banner;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Stand-in for the mediation SDK's custom banner adapter: the host shows the view of
 * getAdView; the banner's events are recorded.
 */
public abstract class GMCustomBannerAdapter extends GMCustomBaseAdapter<GMAdSlotBanner> {

    public abstract View getAdView();

    public void callBannerAdShow() {
        report("bannerShow");
    }

    public void callBannerAdClicked() {
        report("bannerClick");
    }

    public void callBannerAdClosed() {
        report("bannerClosed");
    }

    public void callBannerAdOpened() {
        report("bannerOpened");
    }

    public void callBannerAdLeftApplication() {
        report("bannerLeftApplication");
    }
}
