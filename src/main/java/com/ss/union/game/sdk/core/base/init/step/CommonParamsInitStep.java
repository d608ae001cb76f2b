package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import app.cache.facade.CacheFacade;
import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

import java.util.Map;

/**
 * Fills the common entries that the SDK's requests and events carry.
 */
public class CommonParamsInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // LGSDKParam builds a fresh map each call, so values such as the device id are read now.
        for (Map.Entry<String, String> entry : LGSDKParam.commonParam().entrySet()) {
            CacheFacade.put(entry.getKey(), entry.getValue());
        }
        return true;
    }
}
