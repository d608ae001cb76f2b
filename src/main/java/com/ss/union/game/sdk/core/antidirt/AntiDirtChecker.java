/*
 * Sends a piece of text to a server check endpoint and reports the verdict through an
 * AntiDirtCallback. checkText queues an asynchronous JSON request that carries the text as the
 * content parameter. The anonymous JsonCallback routes the library's untyped onNetError and
 * onNetSuccess into typed handlers. Each handler first runs the base handling and then passes the
 * callback either the reply's data.suggestion_code or the fixed failure code 10007 with a retry
 * message. A null callback is allowed, and the result is then simply dropped.
 */
package com.ss.union.game.sdk.core.antidirt;

import com.ss.union.game.sdk.core.base.constant.LGUris;

import app.cache.facade.CacheFacade;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheJson;
import lib.union.game.sdk.support.shared.net.http.client.request.JsonCallback;
import lib.union.game.sdk.support.shared.net.http.client.request.NetRequest;
import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;

import org.json.JSONObject;

/**
 * 功能：反脏助手
 */
public class AntiDirtChecker {

    public static final String TEXT_PATH = LGUris.path("/game_sdk/light_game/antidirt/text");

    public static void checkText(String words, final AntiDirtCallback callback) {
        CacheFacade.getJson(TEXT_PATH).addParam("content", words).enqueue(new JsonCallback() {
            public void handleError(CacheJson request, NetResponse<JSONObject, CacheJson> response) {
                super.onNetError(request, response);
                if (callback != null) {
                    // Failures use the two-argument overload with code 10007, while a usable reply
                    // uses the one-argument overload with the server's code.
                    callback.onResult(10007, "网络请求失败，请重试(100017)");
                }
            }

            public void handleSuccess(CacheJson request, NetResponse<JSONObject, CacheJson> response) {
                super.onNetSuccess(request, response);
                JSONObject content = response.result;
                JSONObject data = content == null ? null : content.optJSONObject("data");
                if (data != null) {
                    // optInt yields 0 when suggestion_code is missing or not numeric, so a data
                    // object without it reports code 0 rather than a failure.
                    int suggestion_code = data.optInt("suggestion_code");

                    if (callback != null) {
                        callback.onResult(suggestion_code);
                    }
                } else {
                    // A reply with no parsed body or no data object is treated the same as a
                    // network failure.
                    if (callback != null) {
                        callback.onResult(10007, "网络请求失败，请重试(100017)");
                    }
                }
            }

            // 转发到带具体类型的处理方法
            @Override
            public void onNetError(NetRequest request, NetResponse response) {
                // The cast holds because this anonymous callback is only ever enqueued on the
                // CacheJson request built in checkText.
                handleError((CacheJson) request, response);
            }

            @Override
            public void onNetSuccess(NetRequest request, NetResponse response) {
                handleSuccess((CacheJson) request, response);
            }
        });
    }
}
