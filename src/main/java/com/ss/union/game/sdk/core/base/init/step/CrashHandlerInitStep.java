package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.crash.CrashHandler;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Installs the crash guard, for when no preload ran; installing twice does no harm.
 */
public class CrashHandlerInitStep extends ChainBuilder.Task {

    /**
     * Same call as the preload's step; the chain needs no check which ran.
     */
    @Override
    protected boolean run() {
        CrashHandler.installCrashHandler();
        return true;
    }
}
