package com.ss.union.game.sdk.core.base.third.callback;

/**
 * The player's choice in the quick-auth window: verify through the sign-in app, or not.
 */
public interface DyAuthSelectCallback {

    void useDyAuth();

    /**
     * Called when the player declines verifying through the sign-in app.
     */
    void noUseDyAuth();
}
