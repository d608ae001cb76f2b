package com.ss.union.game.sdk.core.base.init.step;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * The place of the real-name module's init; this SDK has no such module, so it does nothing.
 */
public class RealNameInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // True tells the chain this step is done at once.
        return true;
    }
}
