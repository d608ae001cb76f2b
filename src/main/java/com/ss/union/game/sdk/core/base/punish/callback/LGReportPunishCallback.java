package com.ss.union.game.sdk.core.base.punish.callback;

/**
 * The game's callback for a reported punishment event.
 */
public interface LGReportPunishCallback {

    /**
     * Called with no data; the reply's body is not passed on.
     */
    void onSuccess();

    void onFail(int errorCode, String message);
}
