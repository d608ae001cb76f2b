package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Applies the stored server environment and decodes the app ids again, for when no preload ran.
 */
public class DomainAndAppIdInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // Same order as PreloadConfigInitStep: the stored environment first, then the app ids.
        LGUris.setCurrentDomainEnv(LGTestToolsManager.getSettings().getDomainEnv());
        AppIdManager.init();
        return true;
    }
}
