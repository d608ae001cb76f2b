/*
 * Provides the base for reward-video ads. Subclasses report loading, caching, showing, clicks,
 * reward verification, skips, completion, video errors and closing through the protected notify
 * methods. Each notify method forwards to the listener only when one is set. The listener's
 * private dispatch methods post each event through CBThreadUtils.runOnUIThread, and the posted
 * Runnable calls the matching abstract ...UIThread callback, so implementers get every event
 * through the UI thread. The markLoaded override adds a video-cache event after the base loaded
 * handling.
 */
package com.ss.union.game.sdk.ad.bidding.ads;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.model.WinBidInfo;

import java.util.Map;

public abstract class RewardAd extends BaseAd<WinBidInfo, RewardAd.RewardAdListener> {
    @Override
    protected void markLoaded() {
        super.markLoaded();
        if (listener != null) {
            listener.dispatchVideoCache();
        }
    }

    /**
     * The errCode and errMsg are passed through unchanged to onAdLoadFailedUIThread.
     */
    protected void notifyLoadFailed(int errCode, String errMsg) {
        if (listener != null) {
            listener.dispatchLoadFailed(errCode, errMsg);
        }
    }

    protected void notifyLoaded() {
        if (listener != null) {
            listener.dispatchLoaded();
        }
    }

    /**
     * The same info instance reaches onRewardVerifyUIThread, not a copy. Changes made to it after
     * this call can therefore be seen by the listener.
     */
    protected void notifyRewardVerify(RewardVerifyInfo info) {
        if (listener != null) {
            listener.dispatchRewardVerify(info);
        }
    }

    protected void notifyRewardClick() {
        if (listener != null) {
            listener.dispatchRewardClick();
        }
    }

    protected void notifyRewardedClosed() {
        if (listener != null) {
            listener.dispatchRewardedClosed();
        }
    }

    protected void notifyRewardedShow() {
        if (listener != null) {
            listener.dispatchRewardedShow();
        }
    }

    protected void notifySkippedVideo() {
        if (listener != null) {
            listener.dispatchSkippedVideo();
        }
    }

    protected void notifyVideoComplete() {
        if (listener != null) {
            listener.dispatchVideoComplete();
        }
    }

    protected void notifyVideoError() {
        if (listener != null) {
            listener.dispatchVideoError();
        }
    }

    /**
     * This is a mutable holder with public fields. A fresh instance has rewardVerified false,
     * rewardAmount 0 and null rewardName and extra until the subclass fills them in.
     */
    public static class RewardVerifyInfo {
        public boolean rewardVerified;
        public String rewardName;
        public float rewardAmount;
        public Map<String, Object> extra;
    }

    /**
     * The dispatch methods are private. Only the enclosing RewardAd can call them, through
     * nested-class access. Subclasses of either class reach them only through the notify methods.
     * Implementers override only the abstract callbacks.
     */
    public static abstract class RewardAdListener {
        /**
         * The parameters are final so the anonymous Runnable can capture them. The same pattern is
         * used in dispatchRewardVerify.
         */
        private void dispatchLoadFailed(final int errCode, final String errMsg) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadFailedUIThread(errCode, errMsg);
                }
            });
        }

        public abstract void onAdLoadFailedUIThread(int errCode, String errMsg);

        private void dispatchLoaded() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadedUIThread();
                }
            });
        }

        public abstract void onAdLoadedUIThread();

        /**
         * Within the code shown, this is reached only from markLoaded, not from a notify method.
         */
        private void dispatchVideoCache() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdVideoCacheUIThread();
                }
            });
        }

        public abstract void onAdVideoCacheUIThread();

        private void dispatchRewardClick() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onRewardClickUIThread();
                }
            });
        }

        public abstract void onRewardClickUIThread();

        private void dispatchRewardVerify(final RewardVerifyInfo info) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onRewardVerifyUIThread(info);
                }
            });
        }

        public abstract void onRewardVerifyUIThread(RewardVerifyInfo info);

        private void dispatchRewardedClosed() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdClosedUIThread();
                }
            });
        }

        public abstract void onRewardedAdClosedUIThread();

        private void dispatchRewardedShow() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdShowUIThread();
                }
            });
        }

        public abstract void onRewardedAdShowUIThread();

        private void dispatchSkippedVideo() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onSkippedVideoUIThread();
                }
            });
        }

        public abstract void onSkippedVideoUIThread();

        private void dispatchVideoComplete() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onVideoCompleteUIThread();
                }
            });
        }

        public abstract void onVideoCompleteUIThread();

        private void dispatchVideoError() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onVideoErrorUIThread();
                }
            });
        }

        public abstract void onVideoErrorUIThread();
    }
}
