package com.ss.union.game.sdk.core.base.punish.entity;

/**
 * How the game carried out a punishment, as reported to the server.
 */
public enum LGPunishResultEnum {
    SUCCESS(0),
    FAIL(1);

    /**
     * The number sent as punish_result in the report body.
     */
    public final int value;

    LGPunishResultEnum(int value) {
        this.value = value;
    }
}
