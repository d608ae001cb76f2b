package com.ss.union.game.sdk.core.base.config.remote;

import org.json.JSONObject;

/**
 * The SDK settings the server sends at init, one section per feature. Until they arrive (or when
 * they never do) every section is empty, so each reader keeps its default.
 */
public class RemoteConfig {

    /**
     * Volatile so a set() from another thread is seen by later readers. It starts empty so every
     * reader keeps its default.
     */
    private static volatile JSONObject settings = new JSONObject();

    public static void set(JSONObject newSettings) {
        // A null answer resets to empty, so section() never reads from a null object.
        settings = newSettings == null ? new JSONObject() : newSettings;
    }

    /** The named section, or an empty object. */
    public static JSONObject section(String name) {
        JSONObject section = settings.optJSONObject(name);
        // A missing or non-object section gives a fresh empty object, so callers need no null
        // check. Writes to that object are lost.
        return section == null ? new JSONObject() : section;
    }
}
