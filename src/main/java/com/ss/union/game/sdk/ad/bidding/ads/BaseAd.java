/*
 * Shared base for every bidding ad format, typed by its request and listener. A caller sets the
 * listener, then calls loadAd, which hands doLoad to CBThreadUtils.runOnThreadPool. Later the
 * caller reports the auction outcome with sendBidResult. Both sendBidResult and attachActivity
 * route their hooks through CBThreadUtils.runOnUIThreadByThreadPool. The loaded flag starts false,
 * only markLoaded sets it, and nothing here clears it.
 */
package com.ss.union.game.sdk.ad.bidding.ads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.Map;

public abstract class BaseAd<T_Request, T_Listener> {
    protected boolean loaded = false;
    protected T_Listener listener;

    /**
     * Subclass overrides must call super, otherwise isLoaded stays false.
     */
    @CallSuper
    protected void markLoaded() {
        this.loaded = true;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public abstract boolean isReady();

    /**
     * Final, so every subclass load goes through the thread pool. The request object is captured
     * and passed to doLoad unchanged.
     */
    public final void loadAd(Context activity, final T_Request request) {
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                doLoad(activity, request);
            }
        });
    }

    protected abstract void doLoad(Context activity, final T_Request request);

    public final void sendBidResult(final boolean win, final double expectCpm,
                                    final int lossReason, final Map<String, Object> extraParams) {
        CBThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                onBiddingResult(win, expectCpm, lossReason, extraParams);
            }
        });
    }

    protected abstract void onBiddingResult(final boolean win, final double expectCpm,
                                            final int lossReason, final Map<String, Object> extraParams);

    public void setListener(T_Listener listener) {
        this.listener = listener;
    }

    public final void attachActivity(final Activity activity) {
        CBThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                onActivityAttached(activity);
            }
        });
    }

    protected abstract void onActivityAttached(Activity activity);

    public abstract double getPrice();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();
}
