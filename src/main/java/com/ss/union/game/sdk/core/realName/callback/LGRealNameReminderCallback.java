package com.ss.union.game.sdk.core.realName.callback;

/**
 * The game's callback for the real-name reminder: called when the player closes it.
 */
public interface LGRealNameReminderCallback {

    /**
     * Carries no result; only the closing is reported.
     */
    void close();
}
