package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.apm.ApmReporter;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Starts crash monitoring where the game's stage asks for it before init.
 */
public class ApmInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // Returns true whether or not monitoring started, so the chain never waits here.
        ApmReporter.reportApmIfReady(false);
        return true;
    }
}
