package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.ad.StandInAd;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's full-screen video ad. Shown, it plays through: shown, video
 * complete, closed. It keeps the extras of its last show.
 */
public class GMFullVideoAd extends StandInAd {

    private GMFullVideoAdListener listener;
    private Map<TTAdConstant.GroMoreExtraKey, Object> showExtras;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        showFullAd(activity, null);
    }

    public void showFullAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extras) {
        showExtras = extras;
        final GMFullVideoAdListener l = listener;
        final AdError error = startShow(activity);
        if (l == null) {
            return;
        }
        if (error != null) {
            play(0, () -> l.onFullVideoAdShowFail(error));
            return;
        }
        // All three post together with no delay and the ad closes itself; the SDK's ad closes only
        // when the user closes it.
        play(0, l::onFullVideoAdShow, l::onVideoComplete, l::onFullVideoAdClosed);
    }

    public Map<TTAdConstant.GroMoreExtraKey, Object> getShowExtras() {
        return showExtras;
    }
}
