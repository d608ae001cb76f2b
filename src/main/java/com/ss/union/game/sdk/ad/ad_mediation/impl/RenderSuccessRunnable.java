/*
 * Runs on the UI thread to store the rendered width and height on the owning MediationNativeAd,
 * where showInParent sizes its container from them, then notifies the caller.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

class RenderSuccessRunnable implements Runnable {
    final float width;
    final float height;
    final NativeExpressListener listener;

    RenderSuccessRunnable(NativeExpressListener nativeExpressListener, float width, float height) {
        listener = nativeExpressListener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        listener.mediationAd.width = width;
        listener.mediationAd.height = height;
        listener.callback.onRenderSuccess(listener.mediationAd.width, listener.mediationAd.height);
    }
}
