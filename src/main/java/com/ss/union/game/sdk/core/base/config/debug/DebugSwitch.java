package com.ss.union.game.sdk.core.base.config.debug;

/**
 * Switches the SDK's self-check tools (behaviour check logging, error details) on or off; on
 * unless turned off.
 */
public class DebugSwitch {

    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
