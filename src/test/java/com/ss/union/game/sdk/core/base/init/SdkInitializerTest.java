/*
 * Drives SdkInitializer.init through its argument checks, its running state and its finished state
 * against a local GameServer. Each callback records one line in results, so the order of all
 * answers is compared as a single string. GameStrings supplies a Context lacking one named string
 * to trigger each parameter error. Setting up the content provider starts the preload. The test
 * then checks that the settings request ran once and that the ad config, crash handler and
 * behaviour config were set up.
 */
package com.ss.union.game.sdk.core.base.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import com.ss.union.game.sdk.ad.bidding.config.CBConfigManager;
import com.ss.union.game.sdk.core.base.crash.CrashHandler;
import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;
import com.ss.union.game.sdk.core.base.init.provider.LGSDKInitContentProvider;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.base.init.step.SettingsInitStep;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import app.cache.facade.InterceptorHolder;
import gameserver.GameServer;
import testing.GameStrings;
import testing.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    private final List<String> results = new ArrayList<>();
    private GameServer server;

    /**
     * Tags each answer with name so the results list shows which call got which code and message.
     */
    private LGSdkInitCallback callback(final String name) {
        return new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String uid, String accessToken, String userInfo, String loginAccount) {
                results.add(name + " success");
            }

            @Override
            public void onInitFailed(int code, String message) {
                results.add(name + " " + code + " " + message);
            }
        };
    }

    /** The game without one of its strings. */
    private static Context without(String missing) {
        return GameStrings.with(Collections.singletonMap(missing, null));
    }

    @After
    public void tearDown() {
        // Clears the static interceptor as well, so it does not carry into the next test.
        server.stop();
        InterceptorHolder.interceptor = null;
    }

    @Test
    public void initDuringThePreloadRunsOnceAfterTheChecksInTheirOrder() throws Exception {
        server = GameServer.startForSdk();
        Robolectric.setupContentProvider(LGSDKInitContentProvider.class);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // These calls run while the preload is still going. The null context, the missing app name
        // and the missing channel get the parameter error at once. The Context without an app id
        // gets the in-progress error instead.
        SdkInitializer.init(null, callback("null"));
        SdkInitializer.init(without("lg_app_name_v2"), callback("no name"));
        SdkInitializer.init(without("lg_app_channel"), callback("no channel"));
        // addCallback gets no answer of its own. It receives the preload's success, which is
        // listed before the game call's success.
        SdkInitializer.addCallback(callback("added"));
        SdkInitializer.init(game, callback("game"));
        SdkInitializer.init(without("lg_app_id"), callback("while running"));
        assertFalse(SdkInitializer.isInitialized());
        Waits.until(() -> SdkInitializer.isInitialized());
        // Once initialization has finished, even a Context without an app id gets the
        // already-initialized error.
        SdkInitializer.init(without("lg_app_id"), callback("again"));

        assertEquals("[null -4 初始化参数错误 , context = null, "
                + "no name -4 初始化参数错误 , lg_app_name_v2 = null, "
                + "no channel -4 初始化参数错误 , lg_app_channel = null, "
                + "while running -2 正在初始化过程中，请稍后再试, "
                + "added success, game success, "
                + "again -3 已经初始化成功，请勿重复调用]", results.toString());
        // A single settings request shows that the game's init joined the running preload rather
        // than starting again.
        assertEquals(1, server.calls(SettingsInitStep.SETTINGS_PATH).size());
        assertEquals(2, CBConfigManager.getRitAdns("cb_slot_1").size());
        assertEquals(CrashHandler.class, Thread.getDefaultUncaughtExceptionHandler().getClass().getEnclosingClass());
        assertNotNull(BehaviorConfigManager.sConfig);
    }
}
