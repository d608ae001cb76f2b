package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.behaviour.BehaviorLogUploader;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Starts the behaviour-log uploader, once the config it reads is loaded.
 */
public class BehaviorLogUploadInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // Comes after the config load step, as the uploader reads that config.
        BehaviorLogUploader.init();
        return true;
    }
}
