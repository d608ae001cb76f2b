/*
 * Every public method passes an event name and key-value pairs to send, which turns them into a
 * map for PageStater.onEvent. The three window-show methods share one event and differ only in
 * user_type.
 */
package com.ss.union.game.sdk.core.realName.stats;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * The real-name window's events: which window was shown, the player's inputs and clicks, and the
 * verification results.
 */
public class RealNameReporter {

    public static void reportTourist() {
        send("lgss_realname_window_show", "user_type", "tourist");
    }

    public static void reportNonTourist() {
        send("lgss_realname_window_show", "user_type", "account");
    }

    /** The device window, shown without an account. */
    public static void reportBeidong() {
        send("lgss_realname_window_show", "user_type", "device");
    }

    public static void reportSuccess(boolean adult) {
        send("lgss_realname_success", "is_adult", String.valueOf(adult));
    }

    public static void reportVerifyResult(boolean ok, int bundleType, int code) {
        // For example, reportVerifyResult(false, 2, 1001) sends {result=fail, type=2, code=1001}.
        send("lgss_realname_verify_result", "result", ok ? "success" : "fail",
                "type", String.valueOf(bundleType), "code", String.valueOf(code));
    }

    public static void reportFail(int code) {
        send("lgss_realname_fail", "code", String.valueOf(code));
    }

    public static void reportIdNumberInput() {
        send("lgss_realname_input", "field", "id_number");
    }

    public static void reportNameInput() {
        send("lgss_realname_input", "field", "name");
    }

    public static void reportCloseButtonClick(int bundleType) {
        send("lgss_realname_close_click", "type", String.valueOf(bundleType));
    }

    public static void reportSubmit() {
        // With no pairs, send passes an empty map rather than null, unlike DyRealNameReport's bare
        // events.
        send("lgss_realname_submit_click");
    }

    /**
     * Pairs are read two at a time as key and value. A trailing key without a value is dropped by
     * the i + 1 bound, and a repeated key keeps its last value.
     */
    private static void send(String event, String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        PageStater.onEvent(event, params);
    }
}
