/*
 * Forwards the ad-shown event to the caller's NativeCallback once NativeExpressListener posts it
 * to the UI thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class ShowRunnable implements Runnable {
    final NativeExpressListener listener;

    ShowRunnable(NativeExpressListener nativeExpressListener) {
        listener = nativeExpressListener;
    }

    @Override
    public void run() {
        listener.callback.onAdShow();
    }
}
