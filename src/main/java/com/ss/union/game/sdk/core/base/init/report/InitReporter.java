/*
 * Reports the outcome of init as one event, lg_sdk_init, whose init_result param tells param_error
 * from success; PageStater adds the analytics headers and sends it.
 */
package com.ss.union.game.sdk.core.base.init.report;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the SDK's init.
 */
public class InitReporter {

    private static final String EVENT_NAME = "lg_sdk_init";

    public static void reportInitParamError() {
        report("param_error");
    }

    public static void reportInitSuccess() {
        report("success");
    }

    private static void report(String result) {
        Map<String, String> params = new HashMap<>();
        params.put("init_result", result);
        PageStater.onEvent(EVENT_NAME, params);
    }
}
