package com.ss.union.game.sdk.ad.ad_mediation.util;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

/**
 * Switches of the mediation ads, read live from the SDK settings' "ad_mediation" section:
 * {@code testMode} (rewarded ads are faked, always ready and always rewarded) and
 * {@code adDisabled} (full-screen and interstitial ads are faked as played). Both default off.
 */
public class AdMediationConfig {

    public static boolean isTestMode() {
        // Read on every check, so a settings change applies at the next call. A missing key means
        // off.
        return RemoteConfig.section("ad_mediation").optBoolean("testMode", false);
    }

    public static boolean isAdDisabled() {
        return RemoteConfig.section("ad_mediation").optBoolean("adDisabled", false);
    }
}
