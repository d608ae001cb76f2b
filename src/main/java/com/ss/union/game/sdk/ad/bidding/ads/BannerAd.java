/*
 * Banner-format base of the bidding ad hierarchy. A subclass loads through BaseAd, exposes its
 * view through getBannerView, and reports each event by calling a protected notify method. Each
 * notify method does nothing when no listener is set. Otherwise it calls the matching private
 * dispatch method of BannerAdListener, which hands the abstract UIThread callback to
 * CBThreadUtils.runOnUIThread. These notify methods are how a subclass reaches the listener
 * through that scheduling path, because the dispatch methods are private.
 */
package com.ss.union.game.sdk.ad.bidding.ads;

import android.app.Activity;
import android.view.View;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.model.BannerRequest;

public abstract class BannerAd extends BaseAd<BannerRequest, BannerAd.BannerAdListener> {

    /**
     * Returns the view the caller places in its layout; nothing in this class reads it.
     */
    public abstract View getBannerView();

    /**
     * Reads the listener field at call time, so a listener set after the failure receives nothing.
     * The code and msg pass unchanged to onAdLoadFailedUIThread.
     */
    protected void notifyLoadFailed(int code, String msg) {
        if (listener != null) {
            listener.dispatchLoadFailed(code, msg);
        }
    }

    /**
     * Empty for banners. BaseAd.attachActivity still schedules this call, so this override turns
     * attachActivity into a no-op for this format.
     */
    @Override
    protected void onActivityAttached(Activity activity) {

    }

    /**
     * Only announces success. It does not set loaded; that is done by BaseAd.markLoaded, so a
     * subclass calls both when isLoaded should turn true.
     */
    protected void notifyLoaded() {
        if (listener != null) {
            listener.dispatchLoaded();
        }
    }

    /**
     * Callback set a host implements. Every dispatch method wraps one abstract callback in a
     * Runnable, captures its arguments as final locals, and passes the Runnable to
     * CBThreadUtils.runOnUIThread.
     */
    public static abstract class BannerAdListener {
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
        public abstract void onBannerAdClickUIThread();

        /**
         * Called when an ad is animating open a full screen view.
         */
        public abstract void onBannerAdOpenedUIThread();

        /**
         * Called when the currently displayed full screen view is dismissed and control
         * is returned to your app.
         */
        public abstract void onBannerAdClosedUIThread();

        /**
         * Called when a click on the ad leaves the application.
         */
        public abstract void onBannerAdLeftApplicationUIThread();

        /**
         * Called when the ad is visible in foreground
         */
        public abstract void onBannerAdShowUIThread();

        private void dispatchClick() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdClickUIThread();
                }
            });
        }

        private void dispatchClosed() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdClosedUIThread();
                }
            });
        }

        private void dispatchLeftApplication() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdLeftApplicationUIThread();
                }
            });
        }

        private void dispatchOpened() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdOpenedUIThread();
                }
            });
        }

        private void dispatchShow() {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBannerAdShowUIThread();
                }
            });
        }
    }

    protected void notifyClick() {
        if (listener != null) {
            listener.dispatchClick();
        }
    }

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

    protected void notifyOpened() {
        if (listener != null) {
            listener.dispatchOpened();
        }
    }

    /**
     * Like the other notify methods, this fires once per call. The class keeps no flag, so
     * repeated calls give repeated onBannerAdShowUIThread events.
     */
    protected void notifyShow() {
        if (listener != null) {
            listener.dispatchShow();
        }
    }
}
