/*
 * Carries a render failure's view, message and code so that NativeExpressListener can hand them
 * unchanged to the caller's callback on the UI thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.view.View;

class RenderFailRunnable implements Runnable {
    final int code;
    final View view;
    final String message;
    final NativeExpressListener listener;

    RenderFailRunnable(NativeExpressListener nativeExpressListener, View view, String msg, int code) {
        listener = nativeExpressListener;
        this.view = view;
        message = msg;
        this.code = code;
    }

    @Override
    public void run() {
        listener.callback.onRenderFail(view, message, code);
    }
}
