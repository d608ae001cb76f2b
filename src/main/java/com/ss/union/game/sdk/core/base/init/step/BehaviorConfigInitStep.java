package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Loads the behaviour-check config and follows the app to the foreground and back.
 */
public class BehaviorConfigInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // Until this runs, DebugSwitch keeps the release-build behaviour check off.
        BehaviorConfigManager.loadConfig();
        BehaviorConfigManager.registerLifecycleCallback();
        return true;
    }
}
