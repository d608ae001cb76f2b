package com.ss.union.game.sdk.core.base.init.step;

import android.os.Handler;
import android.os.Message;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.detection.report.DetectionReporter;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * In a debug build of the game, runs the init self-check; each problem found is logged (and
 * listed in the error-code list by the detection itself).
 */
public class SelfCheckInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // Release builds skip the self-check entirely; the step succeeds either way.
        if (ConfigManager.AppConfig.isDebug()) {
            DetectionReporter.reportInitDetection(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Called for each problem found; returning true marks the message handled.
                    LogCoreUtils.logInit("init self-check found a problem, see the error-code list");
                    return true;
                }
            });
        }
        return true;
    }
}
