package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Preload: decodes the app ids and loads the behaviour-check config, which the crash guard reads.
 */
public class InitStepV extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        AppIdManager.init();
        BehaviorConfigManager.loadConfig();
        return true;
    }
}
