package com.ss.union.game.sdk.core.realName.record;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.Collections;

/**
 * Counts a first real-name verification by its result: adult or minor.
 */
public class RealNameStatistics {

    public static void reportResult(boolean adult) {
        // The flag goes as the text "true" or "false", not as a boolean.
        PageStater.onEvent("lgss_realname_result", Collections.singletonMap("is_adult", String.valueOf(adult)));
    }
}
