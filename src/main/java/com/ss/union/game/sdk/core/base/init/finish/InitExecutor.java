package com.ss.union.game.sdk.core.base.init.finish;

import com.ss.union.game.sdk.core.base.init.env.InitEnvironment;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Ends the init chain: fails when the game's lg_app_id could not be decoded, else succeeds with
 * the login result, noting first when there was no network.
 */
public class InitExecutor extends ChainBuilder.FinishCallback {

    private final InitEnvironment environment;

    public InitExecutor(InitEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public void onFinish() {
        // The base finish step runs first, whatever the outcome.
        super.onFinish();
        // Checked before the network: a bad app id fails init even when online.
        if (!environment.isAppIdValid()) {
            SdkInitializer.notifyInitFailed(-1, "初始化失败 , lg_app_id 无法解析");
            // Returns so success is never reported after a failure.
            return;
        }
        // No network is only reported; init still succeeds.
        if (!environment.isNetworkAvailable()) {
            CoreBaseEventReporter.reportInitNoNetwork();
        }
        // Reports success with the empty login values InitEnvironment gives.
        SdkInitializer.notifyInitSuccess(environment.uid(), environment.accessToken(),
                environment.userInfo(), environment.loginAccount());
    }
}
