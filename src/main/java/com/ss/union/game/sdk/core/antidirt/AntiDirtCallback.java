/*
 * Callback for a text check, receiving a bare result code or a code with a message.
 */
package com.ss.union.game.sdk.core.antidirt;

public interface AntiDirtCallback {

    void onResult(int code);

    void onResult(int code, String msg);
}
