package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.apm.ApmReporter;
import com.ss.union.game.sdk.core.base.crash.CrashHandler;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Preload: installs the crash guard and starts crash monitoring where the game's stage asks for
 * it before init.
 */
public class PreloadCrashInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // The guard goes in before monitoring starts; CrashHandlerInitStep repeats the install
        // when no preload ran.
        CrashHandler.installCrashHandler();
        ApmReporter.reportApmIfReady(false);
        return true;
    }
}
