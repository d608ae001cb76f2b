package com.ss.union.game.sdk.ad.ad_mediation.settings;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

/**
 * The mediation switches from the SDK settings, section "mediation", read live:
 * <ul>
 * <li>{@code adn_switch} (string, default "1"): "0" turns the ad networks' personalised ads off,
 * any other value leaves them on.</li>
 * </ul>
 */
public class MediationSettings {

    public static String getAdnSwitch() {
        // Read on every call, so a settings change applies at the next read. A missing key gives
        // "1", which counts as on.
        return RemoteConfig.section("mediation").optString("adn_switch", "1");
    }
}
