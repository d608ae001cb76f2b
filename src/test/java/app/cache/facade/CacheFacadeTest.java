/*
 * Exercises CacheFacade's shared key-value entries and its JSON requests. The requests run while a
 * GameServer is up, and InterceptorHolder's interceptor is cleared afterwards.
 */
package app.cache.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;
import lib.union.game.sdk.support.shared.net.http.client.request.JsonCallback;
import lib.union.game.sdk.support.shared.net.http.client.request.NetRequest;
import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;
import testing.Waits;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CacheFacadeTest {

    @Test
    public void commonEntriesFollowPutUpdateRemoveClear() {
        // Clearing first keeps the test independent of entries left by other tests, since
        // CacheFacade is used only through static calls.
        CacheFacade.clear();
        // update on an absent key does not create it; only put adds one.
        CacheFacade.update("channel", "x");
        assertFalse(CacheFacade.getAll().containsKey("channel"));
        CacheFacade.put("channel", "a");
        CacheFacade.put("os", "android");
        CacheFacade.update("channel", "b");
        Map<String, String> all = CacheFacade.getAllEntries();
        assertEquals("b", all.get("channel"));
        // getAllEntries hands out a copy, so writing to it leaves CacheFacade unchanged.
        all.put("leak", "y");
        assertFalse(CacheFacade.getAll().containsKey("leak"));
        CacheFacade.remove("os");
        // Only "channel" remains once "os" is removed.
        assertEquals(1, CacheFacade.getAll().size());
        CacheFacade.clear();
        assertTrue(CacheFacade.getAllEntries().isEmpty());
    }

    @Test
    public void getJsonDeliversTheServersJsonOrAnError() throws Exception {
        GameServer server = GameServer.startForSdk();
        final List<NetResponse> answers = new ArrayList<>();
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onNetSuccess(NetRequest request, NetResponse response) {
                answers.add(response);
            }

            @Override
            public void onNetError(NetRequest request, NetResponse response) {
                answers.add(response);
            }
        };
        // The finally block stops the server and resets the interceptor even when the wait fails.
        // The shared OkHttp client of NetRequest then sends later requests unchanged.
        try {
            CacheFacade.getJson("https://api.gamesdk.example/game_sdk/light_game/antidirt/text")
                    .addParam("content", "cheat").enqueue(callback);
            CacheFacade.getJson("https://api.gamesdk.example/no/such/path").enqueue(callback);
            // Both requests run on pool threads, so their answers may arrive in either order.
            Waits.until(() -> answers.size() == 2);
        } finally {
            server.stop();
            InterceptorHolder.interceptor = null;
        }
        // For that reason the 200 reply is picked by its code, not by its position.
        NetResponse ok = answers.get(0).code == 200 ? answers.get(0) : answers.get(1);
        NetResponse missing = ok == answers.get(0) ? answers.get(1) : answers.get(0);
        assertEquals(1, ((JSONObject) ok.result).getJSONObject("data").getInt("suggestion_code"));
        // A 404 is outside 2xx, so this answer came through onNetError.
        assertEquals(404, missing.code);
    }
}
