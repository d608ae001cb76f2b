/*
 * Base for interstitial ads, with the same event model as the banner format but no view accessor.
 * A subclass implements loading and the BaseAd hooks, then calls protected notify methods. Each
 * notify method does nothing without a listener; otherwise it calls a private dispatch method of
 * InterstitialAdListener that passes one abstract UIThread callback to
 * CBThreadUtils.runOnUIThread. onActivityAttached, isReady, getPrice and the lifecycle methods
 * stay abstract here, so every concrete subclass supplies them.
 */
package com.ss.union.game.sdk.ad.bidding.ads;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.model.InterstitialAdRequest;

public abstract class InterstitialAd extends BaseAd<InterstitialAdRequest, InterstitialAd.InterstitialAdListener> {

    /**
     * The code and message are delivered unchanged. With no listener the failure is lost, not
     * stored for a later listener.
     */
    protected void notifyLoadFailed(int code, String msg) {
        if (listener != null) {
            listener.dispatchLoadFailed(code, msg);
        }
    }

    /**
     * Announces success only. Loaded changes only through BaseAd.markLoaded, which this method
     * does not call.
     */
    protected void notifyLoaded() {
        if (listener != null) {
            listener.dispatchLoaded();
        }
    }

    /**
     * Each private dispatch method captures its arguments as final locals and schedules exactly
     * one abstract callback. Only the enclosing InterstitialAd calls them.
     */
    public static abstract class InterstitialAdListener {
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
         * Called when an ad is clicked.
         */
        public abstract void onInterstitialAdClickUIThread();

        /**
         * Called when an ad is animating open a full screen view.
         */
        public abstract void onInterstitialAdOpenedUIThread();

        /**
         * Called when the currently displayed full screen view is dismissed and control
         * is returned to your app.
         */
        public abstract void onInterstitialAdClosedUIThread();

        /**
         * Called when a click on the ad leaves the application.
         */
        public abstract void onInterstitialAdLeftApplicationUIThread();

        /**
         * Called when the ad is visible in foreground
         */
        public abstract void onInterstitialAdShowUIThread();

        private void dispatchClick() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdClickUIThread();
                }
            });
        }

        private void dispatchClosed() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdClosedUIThread();
                }
            });
        }

        private void dispatchLeftApplication() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdLeftApplicationUIThread();
                }
            });
        }

        private void dispatchOpened() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdOpenedUIThread();
                }
            });
        }

        private void dispatchShow() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onInterstitialAdShowUIThread();
                }
            });
        }
    }

    /**
     * Every notify call schedules one callback and nothing guards against repeats, so two clicks
     * produce two onInterstitialAdClickUIThread calls.
     */
    protected void notifyClick() {
        if (listener != null) {
            listener.dispatchClick();
        }
    }


    /**
     * Leaves loaded untouched, so a closed ad still reports isLoaded true.
     */
    protected void notifyClosed() {
        if (listener != null) {
            listener.dispatchClosed();
        }
    }

    protected void notifyLeftApplication() {
        if (listener != null) {
            listener.dispatchLeftApplication();
        }
    }

    /**
     * Opened and show are separate events with separate callbacks. This class does not order them,
     * so the subclass decides which it raises first.
     */
    protected void notifyOpened() {
        if (listener != null) {
            listener.dispatchOpened();
        }
    }

    protected void notifyShow() {
        if (listener != null) {
            listener.dispatchShow();
        }
    }
}
