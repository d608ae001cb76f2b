/*
 * Both methods build a request with CacheFacade.getJson on a path joined by LGUris.path and pass
 * it a CacheCallback that forwards to the game's callback. The list request sends role_id as a
 * query parameter, while the report sends a JSON body. No state is kept between calls, so they may
 * run in any order and overlap.
 */
package com.ss.union.game.sdk.core.base.punishment.net;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.punish.callback.LGCheckPunishCallback;
import com.ss.union.game.sdk.core.base.punish.callback.LGReportPunishCallback;
import com.ss.union.game.sdk.core.base.punish.entity.LGPunishResultEnum;
import com.ss.union.game.sdk.core.base.punish.entity.PunishInfoList;

import app.cache.facade.CacheFacade;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheCallback;

import org.json.JSONObject;

/**
 * The punishment requests: a role's punishment list, and the report of a punishment event. A
 * reply with a non-zero code, or no reply, goes to the callback's onFail.
 */
public class PunishApi {

    private static final String INFO_PATH = "/game_sdk/light_game/punish/info_list";
    private static final String REPORT_PATH = "/game_sdk/light_game/punish/report";

    /**
     * The callback is called without a null check, so it must be non-null.
     */
    public static void requestPunishmentInfo(String roleId, final LGCheckPunishCallback callback) {
        CacheFacade.getJson(LGUris.path(INFO_PATH)).addParam("role_id", roleId).request(new CacheCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                PunishInfoList list = new PunishInfoList();
                // A reply without info_list gives optJSONArray's null to parse.
                list.parse(data.optJSONArray("info_list"));
                callback.onSuccess(list);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    public static void reportPunishmentEvent(int punishEvent, LGPunishResultEnum result, final LGReportPunishCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("punish_event", punishEvent);
            // A null result picks put(String, Object) with null, which drops the key, so
            // punish_result is left out; SUCCESS sends 0 and FAIL sends 1.
            body.put("punish_result", result == null ? null : result.value);
        } catch (Exception ignore) {
        }
        // A failed put is ignored, and whatever the body holds by then is still sent.
        CacheFacade.getJson(LGUris.path(REPORT_PATH)).setJsonBody(body).request(new CacheCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null callback is allowed here: the report still goes out and its outcome is
                // dropped.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }
}
