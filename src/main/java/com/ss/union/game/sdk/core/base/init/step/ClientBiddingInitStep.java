package com.ss.union.game.sdk.core.base.init.step;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBConfigAdapter;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;
import shared.sdk.core.base.common.internal.util.ContextHolder;

import java.util.HashMap;

/**
 * Starts the client-bidding networks through their adapter config, as the mediation SDK does for
 * its custom networks.
 */
public class ClientBiddingInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // An empty init config and an empty parameter map are passed; the adapter starts its
        // networks with these.
        new CBConfigAdapter().initializeADN(ContextHolder.getContext(), new GMCustomInitConfig(), new HashMap<String, Object>());
        return true;
    }
}
