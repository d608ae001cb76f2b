/*
 * commonParam builds a new HashMap on each call, so a caller may add its own keys without
 * affecting other reports. Values are read at call time from ConfigManager, SystemUtils and
 * AppLog.
 */
package com.ss.union.game.sdk.core.base.utils;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import lib.union.game.sdk.support.shared.util.SystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters that identify the SDK, the game and the device on every report.
 */
public class LGSDKParam {

    /**
     * Sent as sdk_version on every report.
     */
    public static final String SDK_VERSION = "3.0.4.0";

    public static Map<String, String> commonParam() {
        Map<String, String> params = new HashMap<>();
        params.put("sdk_version", SDK_VERSION);
        params.put("device_platform", "android");
        params.put("package_name", ConfigManager.PackageConfig.getPackageName());
        params.put("app_version", SystemUtils.getVersionName());
        params.put("channel", ConfigManager.AppConfig.appChannel());
        // The device id is taken from AppLog at the moment of the call.
        params.put("did", AppLog.getDid());
        return params;
    }
}
