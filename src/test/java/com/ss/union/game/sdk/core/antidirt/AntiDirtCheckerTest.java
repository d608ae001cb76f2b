/*
 * Sends text through AntiDirtChecker.checkText to a local GameServer and checks what reaches the
 * callback. The callback records a bare code, or a code and message, depending on which overload
 * is called. Answers come asynchronously, so tests wait on the size of results. Each test starts
 * its own server, then stops it and resets InterceptorHolder.interceptor to null afterwards.
 */
package com.ss.union.game.sdk.core.antidirt;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import app.cache.facade.InterceptorHolder;
import gameserver.GameServer;
import shared.sdk.core.base.common.internal.util.ContextHolder;
import testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntiDirtCheckerTest {

    private GameServer server;
    private final List<String> results = new ArrayList<>();

    /**
     * Records one string per answer: the code alone for one overload, or the code, a space and the
     * message for the other.
     */
    private final AntiDirtCallback callback = new AntiDirtCallback() {
        @Override
        public void onResult(int code) {
            results.add(String.valueOf(code));
        }

        @Override
        public void onResult(int code, String msg) {
            results.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = GameServer.startForSdk();
    }

    @After
    public void tearDown() {
        server.stop();
        InterceptorHolder.interceptor = null;
    }

    @Test
    public void cleanTextPassesAndListedWordGivesItsCode() throws Exception {
        AntiDirtChecker.checkText("hello", callback);
        Waits.until(() -> results.size() == 1);
        AntiDirtChecker.checkText("what a scam", callback);
        Waits.until(() -> results.size() == 2);
        assertEquals("0", results.get(0));
        // Clean text gives 0, and text containing a listed word gives that word's code, 2.
        assertEquals("2", results.get(1));
        // The server records each call, and the checked text is sent as the "content" parameter.
        assertEquals("hello", server.calls("/game_sdk/light_game/antidirt/text").get(0).params.get("content"));
    }

    @Test
    public void aReplyWithoutDataGivesTheRetryError() throws Exception {
        // Overrides the route with a 500 reply carrying "busy". The callback gets code 10007 with
        // a fixed message instead of the server's text.
        server.route("/game_sdk/light_game/antidirt/text", call -> GameServer.fail(500, "busy"));
        AntiDirtChecker.checkText("hello", callback);
        Waits.until(() -> results.size() == 1);
        assertEquals("10007 网络请求失败，请重试(100017)", results.get(0));
    }

    @Test
    public void unreachableServerGivesTheRetryError() throws Exception {
        // Stopping the server before the request turns the connection failure into the same code
        // and message as a failed reply.
        server.stop();
        AntiDirtChecker.checkText("hello", callback);
        Waits.until(() -> results.size() == 1);
        assertEquals("10007 网络请求失败，请重试(100017)", results.get(0));
    }
}
