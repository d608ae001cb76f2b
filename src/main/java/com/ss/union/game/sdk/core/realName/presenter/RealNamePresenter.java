package com.ss.union.game.sdk.core.realName.presenter;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.dialog.BasePresenter;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.login.LoginStateHelper;

import app.cache.facade.CacheFacade;
import lib.union.game.sdk.support.shared.net.http.client.request.JsonCallback;
import lib.union.game.sdk.support.shared.net.http.client.request.NetRequest;
import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;

import org.json.JSONObject;

/**
 * Sends the name and id number to the server, for this device or for the signed-in account, and
 * hands the answer to the view on the main thread: {@code is_adult} and {@code first_time} of the
 * data on success (silent for an id number verified before), the server's code and message on a
 * refusal, and an error with an empty message when there is no usable reply.
 */
public class RealNamePresenter extends BasePresenter<RealNameContract.RealNameView> {

    static final String DEVICE_PATH = "/game_sdk/light_game/identify_validate/device";
    static final String ACCOUNT_PATH = "/game_sdk/light_game/identify_validate/account";

    public void verifyByDevice(String pid, String name) {
        // Identifies the player by the AppLog device id, with no login.
        verify(DEVICE_PATH, pid, name, "device_id", AppLog.getDid());
    }

    public void verifyByAccount(String pid, String name) {
        // Sends the signed-in user's id and token alongside the id number.
        verify(ACCOUNT_PATH, pid, name, "user_id", LoginStateHelper.getUserId(),
                "token", LoginStateHelper.getToken());
    }

    /** Sends the id number, the name and the given key-value pairs in a JSON body. */
    private void verify(String path, String pid, String name, String... pairs) {
        JSONObject body = new JSONObject();
        try {
            body.put("id_number", pid).put("name", name);
            // Pairs are read two at a time and an odd trailing key is dropped. For example, 3
            // items give one pair.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                body.put(pairs[i], pairs[i + 1]);
            }
        } catch (Exception ignore) {
        }
        CacheFacade.getJson(LGUris.path(path)).setJsonBody(body).enqueue(new JsonCallback() {
            @Override
            public void onNetSuccess(NetRequest request, NetResponse response) {
                // Null when the reply body was not JSON.
                JSONObject result = (JSONObject) response.result;
                // With no view there is nobody to tell, so the answer is dropped.
                if (view == null) {
                    return;
                }
                if (result == null) {
                    view.onVerifyError(response.code, "");
                } else if (result.optInt("code", -1) != 0) {
                    view.onVerifyFailed(result.optInt("code", -1), result.optString("message"));
                } else {
                    JSONObject data = result.optJSONObject("data");
                    // Missing data counts as not adult.
                    boolean adult = data != null && data.optBoolean("is_adult");
                    // Only first_time is reported loudly. A repeat, or a reply without data, takes
                    // the silent path with once false.
                    if (data != null && data.optBoolean("first_time")) {
                        view.onVerifySuccess(true, adult, null);
                    } else {
                        view.onVerifySuccessSilent(false, adult, null);
                    }
                }
            }

            @Override
            public void onNetError(NetRequest request, NetResponse response) {
                // A network failure and a non-2xx status both land here, with an empty message.
                if (view != null) {
                    view.onVerifyError(response.code, "");
                }
            }
        });
    }
}
