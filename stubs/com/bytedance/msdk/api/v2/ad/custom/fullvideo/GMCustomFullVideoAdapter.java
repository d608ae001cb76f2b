package com.bytedance.msdk.api.v2.ad.custom.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/**
 * Stand-in for the mediation SDK's custom full-screen video adapter: the host calls showAd; the
 * video's events are recorded, the reward as "rewardVerify verified amount name".
 */
public abstract class GMCustomFullVideoAdapter extends GMCustomBaseAdapter<GMAdSlotFullVideo> {

    public abstract void showAd(Activity activity);

    public void callAdVideoCache() {
        report("videoCache");
    }

    public void callFullVideoAdShow() {
        report("fullVideoShow");
    }

    public void callFullVideoAdClick() {
        report("fullVideoClick");
    }

    public void callFullVideoAdClosed() {
        report("fullVideoClosed");
    }

    public void callFullVideoComplete() {
        report("fullVideoComplete");
    }

    public void callFullVideoError() {
        report("fullVideoError");
    }

    public void callFullVideoSkippedVideo() {
        report("fullVideoSkipped");
    }

    public void callFullVideoRewardVerify(RewardItem item) {
        report("rewardVerify " + item.rewardVerify() + " " + item.getAmount() + " " + item.getRewardName());
    }
}
