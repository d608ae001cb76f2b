package com.ss.union.game.sdk.core.base.event;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the SDK's page and tool events to the analytics SDK.
 */
public class PageStater {

    public static void onEvent(String event, Map<String, String> params) {
        AppLog.onEventV3(event, params == null ? new JSONObject() : new JSONObject(params));
    }
}
