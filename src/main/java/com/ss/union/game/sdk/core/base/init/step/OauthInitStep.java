/*
 * Readies OauthManager during init and returns true, so the chain goes on to its next step.
 */
package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.third.OauthManager;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Makes the sign-in manager ready.
 */
public class OauthInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        OauthManager.init();
        return true;
    }
}
