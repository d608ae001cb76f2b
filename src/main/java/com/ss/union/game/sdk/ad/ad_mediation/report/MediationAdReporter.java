package com.ss.union.game.sdk.ad.ad_mediation.report;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks what happens to a mediation ad, per code id and ad type ("native", "splash"): each
 * show, click, close, skip and show failure goes to the analytics SDK as its own event.
 */
public class MediationAdReporter {

    public static void reportShow(String codeId, String adType) {
        report("ad_show", codeId, adType);
    }

    public static void reportClick(String codeId, String adType) {
        report("ad_click", codeId, adType);
    }

    public static void reportClose(String codeId, String adType) {
        report("ad_close", codeId, adType);
    }

    public static void reportSkip(String codeId, String adType) {
        report("ad_skip", codeId, adType);
    }

    /**
     * The failure event is ad_show_fail. It carries error_code and error_msg besides code_id and
     * ad_type.
     */
    public static void reportFail(String codeId, String adType, String code, String msg) {
        Map<String, String> params = params(codeId, adType);
        params.put("error_code", code);
        params.put("error_msg", msg);
        PageStater.onEvent("ad_show_fail", params);
    }

    private static void report(String event, String codeId, String adType) {
        PageStater.onEvent(event, params(codeId, adType));
    }

    /**
     * Each event gets a new map, so the keys reportFail adds never reach other events. Both values
     * may be null.
     */
    private static Map<String, String> params(String codeId, String adType) {
        Map<String, String> params = new HashMap<>();
        params.put("code_id", codeId);
        params.put("ad_type", adType);
        return params;
    }
}
