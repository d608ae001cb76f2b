package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Preload: applies the stored server environment, decodes the app ids and loads the
 * behaviour-check config, which the crash guard reads.
 */
public class PreloadConfigInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // Environment before app ids, as in DomainAndAppIdInitStep.
        LGUris.setCurrentDomainEnv(LGTestToolsManager.getSettings().getDomainEnv());
        AppIdManager.init();
        // Loaded here so the crash guard installed afterwards, and DebugSwitch, see the config.
        BehaviorConfigManager.loadConfig();
        return true;
    }
}
