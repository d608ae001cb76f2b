/*
 * Delivers an ad click to the caller's NativeCallback once NativeExpressListener posts it onto the
 * UI thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class ClickRunnable implements Runnable {
    final NativeExpressListener listener;

    ClickRunnable(NativeExpressListener nativeExpressListener) {
        listener = nativeExpressListener;
    }

    @Override
    public void run() {
        listener.callback.onAdClicked();
    }
}
