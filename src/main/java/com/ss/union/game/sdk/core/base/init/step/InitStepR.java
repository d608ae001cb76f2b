package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.config.AppIdManager;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Decodes the app ids again, for when no preload ran.
 */
public class InitStepR extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        AppIdManager.init();
        return true;
    }
}
