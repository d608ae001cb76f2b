package com.ss.union.game.sdk.core.base.config.cloud.ad.reward.award;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

/**
 * How rewarded ads grant their award, from the SDK settings section "award":
 * {@code award_type} (int, default 0).
 */
public class AwardConfig {

    public static int getAwardType() {
        // Read on each call; gives 0 also when the key is missing or its value is not a number.
        return RemoteConfig.section("award").optInt("award_type", 0);
    }
}
