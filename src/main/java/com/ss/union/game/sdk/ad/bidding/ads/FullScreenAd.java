/*
 * Base for full-screen video ads that may grant a reward. A subclass reports load, show, click,
 * skip, completion, error, close and reward events through protected notify methods. Each notify
 * method checks for a listener and calls a private dispatch method in FullScreenAdListener, which
 * submits the matching abstract UIThread callback to CBThreadUtils.runOnUIThread. Marking the ad
 * loaded also raises the video-cached event, so a subclass that calls both markLoaded and
 * notifyLoaded produces both onAdVideoCacheUIThread and onAdLoadedUIThread.
 */
package com.ss.union.game.sdk.ad.bidding.ads;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.model.FullScreenAdRequest;

import java.util.Map;

public abstract class FullScreenAd extends BaseAd<FullScreenAdRequest, FullScreenAd.FullScreenAdListener> {

    /**
     * Sets loaded through super first, so isLoaded is already true when the video-cache callback
     * is queued. A listener set later never receives this event.
     */
    @Override
    protected void markLoaded() {
        super.markLoaded();
        if (listener != null) {
            listener.dispatchVideoCache();
        }
    }

    /**
     * Drops the failure when no listener is set, and leaves the loaded flag as it was.
     */
    protected void notifyLoadFailed(int code, String msg) {
        if (listener != null) {
            listener.dispatchLoadFailed(code, msg);
        }
    }

    /**
     * Does not call markLoaded, so it neither sets loaded nor raises the video-cache event.
     */
    protected void notifyLoaded() {
        if (listener != null) {
            listener.dispatchLoaded();
        }
    }

    /**
     * Host-side callbacks. The private dispatch methods are reachable only from the enclosing
     * FullScreenAd, and each captures its arguments as final locals before scheduling the
     * callback.
     */
    public static abstract class FullScreenAdListener {
        private void dispatchLoadFailed(final int code, final String msg) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadFailedUIThread(code, msg);
                }
            });
        }

        private void dispatchLoaded() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdLoadedUIThread();
                }
            });
        }

        /**
         * Called when there is an error loading an ad.
         */
        public abstract void onAdLoadFailedUIThread(int eCode, String errorMessage);

        /**
         * Called when an ad is successfully loaded.
         */
        public abstract void onAdLoadedUIThread();

        /**
         * Called when an ad is cached.
         */
        public abstract void onAdVideoCacheUIThread();

        /**
         * Called when an ad is clicked.
         */
        public abstract void onFullScreenAdClickUIThread();

        /**
         * Called when the currently displayed full screen view is dismissed and control
         * is returned to your app.
         */
        public abstract void onFullScreenAdClosedUIThread();

        /**
         * Called when the incentive video ad is verified.
         */
        public abstract void onFullScreenAdRewardVerifyUIThread(RewardInfo verify);

        /**
         * Called when the ad is shown.
         */
        public abstract void onFullScreenAdShowUIThread();

        /**
         * Invoked when the user clicks skip video, which skips the video.
         */
        public abstract void onFullScreenAdSkippedUIThread();

        /**
         * Invoked when a video is complete.
         */
        public abstract void onFullVideoCompleteUIThread();

        /**
         * Invoked when an error occurs.
         */
        public abstract void onFullScreenAdErrorUIThread();

        private void dispatchVideoCache() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onAdVideoCacheUIThread();
                }
            });
        }

        private void dispatchClick() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdClickUIThread();
                }
            });
        }

        private void dispatchClosed() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdClosedUIThread();
                }
            });
        }

        /**
         * Passes the same RewardInfo reference to the callback, so changes made to that object
         * before the callback runs are visible there.
         */
        private void dispatchRewardVerify(final RewardInfo rewardInfo) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdRewardVerifyUIThread(rewardInfo);
                }
            });
        }

        private void dispatchShow() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdShowUIThread();
                }
            });
        }

        private void dispatchSkipped() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdSkippedUIThread();
                }
            });
        }

        private void dispatchVideoComplete() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullVideoCompleteUIThread();
                }
            });
        }

        private void dispatchError() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onFullScreenAdErrorUIThread();
                }
            });
        }
    }

    protected void notifyClick() {
        if (listener != null) {
            listener.dispatchClick();
        }
    }

    /**
     * Forwards whatever RewardInfo the subclass builds, including null. This class does not
     * inspect verified or amount.
     */
    protected void notifyRewardVerify(RewardInfo rewardInfo) {
        if (listener != null) {
            listener.dispatchRewardVerify(rewardInfo);
        }
    }

    protected void notifyShow() {
        if (listener != null) {
            listener.dispatchShow();
        }
    }

    protected void notifySkipped() {
        if (listener != null) {
            listener.dispatchSkipped();
        }
    }

    /**
     * Closing does not touch BaseAd's loaded flag, and no method here clears it, so isLoaded keeps
     * returning true after close.
     */
    protected void notifyClosed() {
        if (listener != null) {
            listener.dispatchClosed();
        }
    }

    protected void notifyVideoComplete() {
        if (listener != null) {
            listener.dispatchVideoComplete();
        }
    }

    /**
     * Unlike notifyLoadFailed, this carries no code or message, so onFullScreenAdErrorUIThread
     * only learns that an error happened.
     */
    protected void notifyError() {
        if (listener != null) {
            listener.dispatchError();
        }
    }

    /**
     * Plain mutable holder with public fields. A new instance has verified false, amount 0, and
     * null rewardName and extras, so a subclass fills each field it needs before calling
     * notifyRewardVerify.
     */
    public static class RewardInfo {
        public boolean verified;
        public float amount;
        public String rewardName;
        public Map<String, Object> extras;
    }
}
