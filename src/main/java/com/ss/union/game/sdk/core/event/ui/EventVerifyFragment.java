package com.ss.union.game.sdk.core.event.ui;

import sdk.union.game.base.common.core.utils.ToastUtils;

/**
 * The integration self-check tool's notices (connected, disconnected), shown to the developer as a
 * toast.
 */
public class EventVerifyFragment {

    public static void showMessage(String message) {
        // Each notice is one toast; the message is shown as given.
        ToastUtils.getInstance().show(message);
    }
}
