/*
 * Collects the app channel and common SDK parameters as tags and starts APM monitoring through
 * ApmMonitor.init, unless the remote service config disables it. When the game runs in the
 * virtualized environment, the channel handed to the monitors is replaced by vapp and the real one
 * is kept as a tag. reportApmIfReady decides whether to start at all, checking the game stage, the
 * appInit flag and SDK initialization in that order.
 */
package com.ss.union.game.sdk.core.apm;

import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import shared.sdk.core.base.common.internal.util.ContextHolder;
import lib.union.game.sdk.support.shared.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ApmReporter {
    public static void reportApm() {
        String appChannel = ConfigManager.AppConfig.appChannel();
        Map<String, String> extraTags = new HashMap<>();
        // Any failure while reading the common params is swallowed. extraTags then keeps whatever
        // entries were copied so far, and APM still starts.
        try {
            Map<String, String> commonParams = LGSDKParam.commonParam();
            if (commonParams != null && commonParams.size() > 0) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    if (entry != null) {
                        extraTags.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable throwable) {

        }

        // 游戏丹卷化（虚拟化）
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            // Example: channel abc is reported to the monitors as vapp, with the tags GameEnv=vapp
            // and GameRealChannel=abc.
            String realChannel = appChannel;
            appChannel = "vapp";
            // 把真正的渠道号添加到extra中
            extraTags.put("GameEnv", appChannel);
            extraTags.put("GameRealChannel", realChannel);
        }

        // The disable switch is checked after the tags are built, so a disabled config only logs
        // and never touches ApmMonitor.
        if (SdkServiceConfig.getDefault().serviceComponentConfig.apmDisabled) {
            LogCoreUtils.log("code = 200004---msg = 线上关闭APM");
        } else {
            ApmMonitor.init(ContextHolder.getContext(),
                    AppIdManager.apAppID(),
                    AppIdManager.sdkAid(),
                    3040,
                    LGSDKParam.SDK_VERSION,
                    appChannel,
                    extraTags);
        }
    }

    /**
     * 游戏阶段为 3 时无条件开启 apm；阶段为 1 时不开启；
     * 其余情况仅在 appInit 且初始化成功后开启
     */
    public static void reportApmIfReady(boolean appInit) {
        // Order matters: stage 3 starts APM before appInit or initialization are looked at, and
        // stage 1 stops before them.
        if (ConfigManager.AppConfig.currentGameStage() == 3) {
            reportApm();
            return;
        }

        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            return;
        }

        if (!appInit) {
            return;
        }

        // With any other stage, this point is reached only when appInit is true, and APM starts
        // only after SDK initialization has succeeded.
        if (!SdkInitializer.isInitialized()) {
            Logger.d("请在初始化成功后调用apmInit方法！");
            return;
        }

        reportApm();
    }
}
