/*
 * Sends a DouYin authorization code, plus an optional user id and token, to the identity
 * validation path through CacheFacade. It turns the JSON reply into a DyRealNameEntity for the
 * callback, or passes the failure code and message through.
 */
package com.ss.union.game.sdk.core.base.third.realname;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

import app.cache.facade.CacheFacade;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheCallback;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheJson;

import org.json.JSONObject;

public class DyRealNameVerifier {

    /**
     * Resolved once, when the class loads.
     */
    private static final String VERIFY_PATH = LGUris.path("/game_sdk/light_game/identify_validate/aweme");

    public static void verify(String authCode, String userId, String token, final DyRealNameCallback callback) {
        CacheJson cacheRequest = CacheFacade.getJson(VERIFY_PATH);
        // Empty or null userId and token are left out of the request entirely, while code is
        // always added whatever its value.
        if(!TextUtils.isEmpty(userId)) {
            cacheRequest.put("user_id", userId);
        }
        if(!TextUtils.isEmpty(token)) {
            cacheRequest.put("token", token);
        }
        cacheRequest.put("code", authCode).request(new CacheCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // With a null callback the reply is neither parsed nor passed on.
                if (null != callback) {
                    DyRealNameEntity entity = new DyRealNameEntity();
                    entity.parse(data);
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (null != callback) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

}
