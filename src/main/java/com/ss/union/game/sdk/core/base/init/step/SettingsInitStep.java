package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;
import com.ss.union.game.sdk.core.base.constant.LGUris;

import app.cache.facade.CacheFacade;
import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;
import lib.union.game.sdk.support.shared.net.http.client.request.JsonCallback;
import lib.union.game.sdk.support.shared.net.http.client.request.NetRequest;
import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;

import org.json.JSONObject;

/**
 * Fetches the SDK settings and hands them to the config readers (RemoteConfig), and the app id
 * the server names to AppIdManager. Without an answer every reader keeps its default. The chain
 * goes on when the answer (or the failure) is in.
 */
public class SettingsInitStep extends ChainBuilder.Task {

    public static final String SETTINGS_PATH = "/game_sdk/light_game/sdk/settings";

    @Override
    protected boolean run() {
        CacheFacade.getJson(LGUris.path(SETTINGS_PATH))
                .addParam("app_id", AppIdManager.lgAppID())
                .enqueue(new JsonCallback() {
                    @Override
                    public void onNetSuccess(NetRequest request, NetResponse response) {
                        JSONObject result = (JSONObject) response.result;
                        // A missing result or data object leaves RemoteConfig and the app id
                        // untouched, so readers keep their defaults.
                        JSONObject data = result == null ? null : result.optJSONObject("data");
                        if (data != null) {
                            RemoteConfig.set(data);
                            // Synced only after RemoteConfig.set, since the app id is read from
                            // its app section.
                            AppIdManager.syncAppId(RemoteConfig.section("app").optString("lg_app_id"));
                        }
                        finish();
                    }

                    @Override
                    public void onNetError(NetRequest request, NetResponse response) {
                        // A failed request also finishes, so the chain does not stall on the
                        // settings.
                        finish();
                    }
                });
        // False tells the chain to wait; finish() in either callback lets it go on.
        return false;
    }
}
