package com.ss.union.game.sdk.core.base.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The custom header the SDK adds to its analytics: the app id the server currently names for the
 * game.
 */
public class EventJSONHeaders {

    private static final EventJSONHeaders INSTANCE = new EventJSONHeaders();

    /**
     * Change it only through the synchronized methods, so addTo never iterates it mid-change.
     */
    public final JSONObject headers = new JSONObject();

    public static EventJSONHeaders getInstance() {
        return INSTANCE;
    }

    public synchronized void updateOnlineAppId(String appId) {
        try {
            // A later call replaces the id. A null appId removes the key, so events then carry no
            // online_app_id.
            headers.put("online_app_id", appId);
        } catch (JSONException ignore) {
        }
    }

    /** Copies the headers into an event's params. */
    public synchronized void addTo(JSONObject params) {
        for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                // A header overwrites an event param with the same key.
                params.put(key, headers.get(key));
            } catch (JSONException ignore) {
            }
        }
    }
}
