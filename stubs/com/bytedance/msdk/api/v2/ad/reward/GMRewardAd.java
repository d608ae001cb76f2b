/*
 * Showing here opens no ad screen: the events fire in a fixed order on their own, and the reward
 * is always one verified "reward" with no custom data, unlike the real SDK, which plays an ad to
 * the player.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.StandInAd;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the mediation SDK's rewarded video ad. Shown, it plays through: shown, video
 * complete, the reward verified (one "reward"), closed. It keeps the extras of its last show.
 */
public class GMRewardAd extends StandInAd {

    private GMRewardedAdListener listener;
    private Map<TTAdConstant.GroMoreExtraKey, Object> showExtras;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        showRewardAd(activity, null);
    }

    public void showRewardAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extras) {
        showExtras = extras;
        final GMRewardedAdListener l = listener;
        final AdError error = startShow(activity);
        if (l == null) {
            return;
        }
        if (error != null) {
            play(0, () -> l.onRewardedAdShowFail(error));
            return;
        }
        final RewardItem reward = new RewardItem() {
            public boolean rewardVerify() {
                return true;
            }

            public float getAmount() {
                return 1f;
            }

            public String getRewardName() {
                return "reward";
            }

            public Map<String, Object> getCustomData() {
                return Collections.emptyMap();
            }
        };
        play(0, l::onRewardedAdShow, l::onVideoComplete, () -> l.onRewardVerify(reward), l::onRewardedAdClosed);
    }

    public Map<TTAdConstant.GroMoreExtraKey, Object> getShowExtras() {
        return showExtras;
    }
}
