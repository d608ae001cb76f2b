package com.ss.union.game.sdk.core.base.config.remote.model;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

/**
 * Common switches, read live from the SDK settings section "common":
 * {@code real_name_guest_show_close} and {@code real_name_account_show_close} (booleans, default
 * true) let the real-name window show its close button for guests and for account users.
 */
public class CommonConfig {

    public static class Login {

        public static class RealName {

            public static class Guest {

                public static boolean isShowClose() {
                    // Read on every call, so new settings apply at once. A missing section or key
                    // means the close button is shown.
                    return RemoteConfig.section("common").optBoolean("real_name_guest_show_close", true);
                }
            }

            public static class Account {

                public static boolean isShowClose() {
                    // Same rule for account users but under its own key, so the two switches can
                    // differ.
                    return RemoteConfig.section("common").optBoolean("real_name_account_show_close", true);
                }
            }
        }
    }
}
