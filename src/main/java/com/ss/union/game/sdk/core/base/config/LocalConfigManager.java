package com.ss.union.game.sdk.core.base.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * Settings the game ships with its own strings rather than receiving from the server.
 */
public class LocalConfigManager {

    /**
     * Whether the SDK may check the app's permissions and show its warnings; string
     * {@code lg_permission_check}, true unless the game sets it to false.
     */
    public static boolean canPermissionCheck() {
        String value = ResourceUtils.getString("lg_permission_check");
        // Only an absent or empty string, or "true" in any case, allows the check; any other text
        // turns it off.
        return TextUtils.isEmpty(value) || Boolean.parseBoolean(value);
    }
}
