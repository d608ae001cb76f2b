package com.ss.union.game.sdk.core.base.event;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the SDK's page and tool events to the analytics SDK, each with the SDK's analytics
 * headers (EventJSONHeaders).
 */
public class PageStater {

    public static void onEvent(String event, Map<String, String> params) {
        // A null map sends only the headers.
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        // Headers are added last, so they win over params with the same name.
        EventJSONHeaders.getInstance().addTo(json);
        AppLog.onEventV3(event, json);
    }
}
