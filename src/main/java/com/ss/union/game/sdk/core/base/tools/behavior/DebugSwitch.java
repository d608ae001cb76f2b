package com.ss.union.game.sdk.core.base.tools.behavior;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;

/**
 * Switches the behaviour check on: always in a debuggable app; in a release build only when the
 * loaded behaviour config turns it on, so it is off until loadConfig has run.
 */
public class DebugSwitch {

    public static boolean isEnabled() {
        // The null check keeps a release build from reading the config before loadConfig; debug
        // short-circuits first.
        return ConfigManager.AppConfig.isDebug()
                || (BehaviorConfigManager.sConfig != null && BehaviorConfigManager.isBehaviorCheckEnabled());
    }
}
