package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.StandInAd;

/**
 * Stand-in for the mediation SDK's splash ad. It loads from its fallback ad unit when its own
 * fails. Shown, it fills the container with the ad and a skip button (tagged "skip"), reports the
 * show, and dismisses itself after five seconds; a tap on the ad is a click, a tap on the button a
 * skip. Destroy takes the ad out of the container.
 */
public class GMSplashAd extends StandInAd {

    private static final long SHOW_MILLIS = 5000;

    private GMSplashAdListener listener;
    private ViewGroup container;
    private FrameLayout adView;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /** Loads the ad unit, or the fallback ad unit when that load fails. */
    public void loadAd(final String fallbackAdUnitId, final GMAdLoadCallback callback) {
        load(adUnitId, new GMAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                callback.onAdLoaded();
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                load(fallbackAdUnitId, callback);
            }
        });
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        final GMSplashAdListener l = listener;
        final AdError error = startShow(activity);
        if (l == null) {
            return;
        }
        if (error != null) {
            play(0, () -> l.onAdShowFail(error));
            return;
        }
        adView = new FrameLayout(container.getContext());
        adView.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        adView.setOnClickListener(v -> l.onAdClicked());
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setTag("skip");
        skip.setOnClickListener(v -> l.onAdSkip());
        adView.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container = container;
        play(0, l::onAdShow);
        play(SHOW_MILLIS, l::onAdDismiss);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (container != null) {
            container.removeView(adView);
        }
    }
}
