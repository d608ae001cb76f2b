package com.ss.union.game.sdk.core.base.config.debug;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Switches the SDK's debug tools (the error detail) on in a debuggable app only.
 */
public class DebugSwitch {

    /**
     * Follows the app config's debug flag on every call, so nothing is cached here.
     */
    public static boolean isEnabled() {
        return ConfigManager.AppConfig.isDebug();
    }
}
