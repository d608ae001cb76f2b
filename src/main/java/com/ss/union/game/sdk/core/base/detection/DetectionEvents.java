/*
 * Builds flat string maps for analytics events about the detection tool and sends them under one
 * event name through PageStater.onEvent. Each report method puts a marker key whose value is the
 * package name, plus error fields where relevant. sendEvent adds is_release: "0" in debug app
 * config and "1" otherwise. reportErrorNotFound and reportReleaseEnvError merge the caller's
 * params last, so caller keys can overwrite the fixed fields.
 */
package com.ss.union.game.sdk.core.base.detection;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class DetectionEvents
{
    /**
     * Every report uses this one event name, so reports are told apart by their marker key.
     */
    private static final String EVENT_NAME = "ohayoo_sdk_detectiontool";


    //工具窗口调用日志
    public static void reportWindowShow()
    {
        Map<String, String> logs = new HashMap<>();
        logs.put("detection_window_show", ConfigManager.PackageConfig.getPackageName());
        sendEvent(logs);
    }

    //复制参数日志
    public static void reportParamCopy(String title)
    {
        Map<String, String> logs = new HashMap<>();
        logs.put("detection_param_copy", ConfigManager.PackageConfig.getPackageName());
        logs.put("detection_param_title", title);
        sendEvent(logs);
    }

    //排查报错详情日志
    public static void reportErrorDetailShow(String errorType, String business, String errorCode)
    {
        Map<String, String> logs = new HashMap<>();
        logs.put("detection_err_detail_show", ConfigManager.PackageConfig.getPackageName());
        logs.put("detection_err_type", errorType);
        logs.put("detection_err_business", business);
        logs.put("detection_err_code", errorCode);
        sendEvent(logs);
    }


    //未找到记录日志
    public static void reportErrorNotFound(String errorType, String business, String errorCode, String errorMsg, Map<String, String> params)
    {
        Map<String, String> logs = new HashMap<>();
        logs.put("detection_err_not_found", ConfigManager.PackageConfig.getPackageName());
        logs.put("detection_err_type", errorType);
        logs.put("detection_err_business", business);
        logs.put("detection_err_code", errorCode);
        logs.put("detection_err_msg", errorMsg);
        // Null or empty params are ignored, and the fixed fields are sent alone.
        if (params != null && params.size() > 0)
        {
            logs.putAll(params);
        }
        sendEvent(logs);
    }

    private static void sendEvent(Map<String, String> params)
    {
        // Written last, so is_release overrides any same key from caller params; the map passed in
        // is modified in place.
        if (ConfigManager.AppConfig.isDebug())
        {
            params.put("is_release", "0");
        }
        else
        {
            params.put("is_release", "1");
        }
        PageStater.onEvent(EVENT_NAME, params);
    }

    //错误列表打开日志
    public static void reportErrorListShow()
    {
        Map<String, String> logs = new HashMap<>();
        logs.put("detection_err_list_show", ConfigManager.PackageConfig.getPackageName());
        sendEvent(logs);
    }

    //点击指引链接日志
    public static void reportGuideUrlClick(String errorType, String business, String errorCode)
    {
        Map<String, String> logs = new HashMap<>();
        logs.put("detection_guide_url_click", ConfigManager.PackageConfig.getPackageName());
        logs.put("detection_err_type", errorType);
        logs.put("detection_err_business", business);
        logs.put("detection_err_code", errorCode);
        sendEvent(logs);
    }

    //正式环境产生错误日志
    public static void reportReleaseEnvError(String errorType, String businessCode, String errorCode, String errorMsg, Map<String, String> params)
    {
        // BehaviorManager calls this outside debug config with null params, for every ERROR event
        // that has a detail, including "api" errors that are not uploaded.
        Map<String, String> logs = new HashMap<>();
        logs.put("detection_release_env_err", ConfigManager.PackageConfig.getPackageName());
        logs.put("detection_err_type", errorType);
        logs.put("detection_err_business", businessCode);
        logs.put("detection_err_code", errorCode);
        logs.put("detection_err_msg", errorMsg);
        if (params != null && params.size() > 0)
        {
            logs.putAll(params);
        }
        sendEvent(logs);
    }
}
