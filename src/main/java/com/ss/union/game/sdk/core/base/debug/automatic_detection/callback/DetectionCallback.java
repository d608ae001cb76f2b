package com.ss.union.game.sdk.core.base.debug.automatic_detection.callback;

/**
 * Receives the result of a detection run, or why it could not run.
 */
public interface DetectionCallback<T> {
    /**
     * Given the finished report.
     */
    void onSuccess(T result);

    /**
     * Called instead of onSuccess, never both, when a run could not finish.
     */
    void onFail(int code, String errmsg);
}
