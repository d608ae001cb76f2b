package com.ss.union.game.sdk.core.base.event;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Sends the SDK's page and tool events to the analytics SDK, each with the SDK's analytics
 * headers (EventJSONHeaders).
 */
public class PageStater {

    public static void onEvent(String event, Map<String, String> params) {
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        EventJSONHeaders headers = EventJSONHeaders.getInstance();
        synchronized (headers) {
            for (Iterator<String> keys = headers.headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    json.put(key, headers.headers.get(key));
                } catch (JSONException ignore) {
                }
            }
        }
        AppLog.onEventV3(event, json);
    }
}
