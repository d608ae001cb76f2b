package com.ss.union.game.sdk.core.base.third.entity;

import org.json.JSONObject;

/**
 * The server's answer to a quick real-name verification: whether the person is an adult.
 */
public class DyRealNameEntity {

    public boolean is_adult;

    public void parse(JSONObject data) {
        if (data != null) {
            // Missing gives false; the string "true" also counts, as optBoolean accepts it.
            is_adult = data.optBoolean("is_adult");
        }
    }
}
