package com.ss.union.game.sdk.core.base.coupon.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.Collections;

/**
 * Reports the skip-ad coupon events to the analytics SDK.
 */
public class CrossDiversionEventReporter {

    /** A coupon that was used to skip an ad could not be spent on the server. */
    public static void reportConsumeFail(String reason) {
        // The one-entry map cannot be changed, and it needs none: PageStater copies it into JSON
        // before adding headers.
        PageStater.onEvent("coupon_consume_fail", Collections.singletonMap("reason", reason));
    }
}
