package com.ss.union.game.sdk.core.base.cps;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

import org.json.JSONObject;

/**
 * The CPS channel's ad code ids, read live from the SDK settings' "cps" section: {@code enable}
 * (default off) and {@code codeIdMap}, an object from each code id to the channel's id for it.
 */
public class CPSHelper {

    public static boolean isEnable() {
        // Off unless the "cps" section sets enable.
        return RemoteConfig.section("cps").optBoolean("enable", false);
    }

    /** The channel's id for this code id, or "" when it has none. */
    public static String getAdCpsCodeId(String codeId) {
        // Read on every call, so a settings update applies to the next lookup.
        JSONObject map = RemoteConfig.section("cps").optJSONObject("codeIdMap");
        // A null code id, a missing map and an unmapped id all give "", never Java null.
        return map == null || codeId == null ? "" : map.optString(codeId, "");
    }
}
