package com.ss.union.game.sdk.common.service_config;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

import org.json.JSONObject;

/**
 * Switches that turn SDK services off online, read live from the SDK settings section "service":
 * {@code apm_disabled}, {@code account_disabled}, {@code douyin_login_disabled} (booleans). Every
 * service is enabled while a key is absent.
 */
public class SdkServiceConfig {

    public final ServiceComponentConfig serviceComponentConfig = new ServiceComponentConfig();
    public final AccountComponentConfig accountComponentConfig = new AccountComponentConfig();

    /** The switches as the settings hold them now. */
    public static SdkServiceConfig getDefault() {
        // Read on every call, so a change in the settings shows in the next config.
        JSONObject section = RemoteConfig.section("service");
        SdkServiceConfig config = new SdkServiceConfig();
        // optBoolean also accepts the strings "true" and "false" in any case; any other value
        // counts as absent.
        config.serviceComponentConfig.apmDisabled = section.optBoolean("apm_disabled", false);
        config.accountComponentConfig.accountDisabled = section.optBoolean("account_disabled", false);
        config.accountComponentConfig.douYinLoginDisabled = section.optBoolean("douyin_login_disabled", false);
        return config;
    }

    public static class ServiceComponentConfig {
        public boolean apmDisabled;
    }

    public static class AccountComponentConfig {
        public boolean accountDisabled;
        public boolean douYinLoginDisabled;
    }
}
