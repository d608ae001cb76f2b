package com.ss.union.game.sdk.core.base.crash;

import static org.junit.Assert.assertEquals;

import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;

import shared.sdk.core.base.common.internal.util.ContextHolder;
import shared.sdk.core.base.common.internal.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * The handler is captured before any test installs one, so it can be restored and no SDK
     * handler chain outlives the test.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private SpUtils config;
    private SpUtils crash;

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        config = SpUtils.getInstance("SP_NAME_BEHAVIOR_CONFIG");
        crash = SpUtils.getInstance("SP_NAME_BEHAVIOR_CRASH");
        // A cached config (limit 3) and no fetch due, so nothing goes to the network.
        config.putString("SP_KEY_BEHAVIOR_CONFIG", "{\"crash_defend_num\":3}");
        // The next fetch is set an hour ahead so loadConfig reads only the cached limit of 3.
        config.putLong("SP_KEY_BEHAVIOR_CONFIG_NEXT_ENABLE_FETCH_TIME", System.currentTimeMillis() + 3_600_000);
        BehaviorConfigManager.loadConfig();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private static void crash() {
        // The handler is called directly instead of throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
    }

    @Test
    public void limitCrashesInARowResetTheConfigAndTwoInstallsDoNotLoop() {
        CrashHandler.installCrashHandler();
        // Installing twice must not chain the handler to itself; two crashes still count as 2.
        CrashHandler.installCrashHandler();
        crash();
        crash();
        assertEquals(2, crash.getInt("SP_KEY_BEHAVIOR_CRASH_COUNT"));
        assertEquals("{\"crash_defend_num\":3}", config.getString("SP_KEY_BEHAVIOR_CONFIG"));
        // The third crash reaches crash_defend_num, which clears the cached config and resets the
        // count to 0.
        crash();
        assertEquals(0, crash.getInt("SP_KEY_BEHAVIOR_CRASH_COUNT"));
        assertEquals("", config.getString("SP_KEY_BEHAVIOR_CONFIG"));
    }

    @Test
    public void theStreakSurvivesARestartButNotAGapOver360Seconds() {
        crash.putInt("SP_KEY_BEHAVIOR_CRASH_COUNT", 2);
        // The last crash was 400 s ago, more than 360, so the streak restarts at 1 instead of
        // reaching 3.
        crash.putLong("SP_KEY_BEHAVIOR_CRASH_TIME", System.currentTimeMillis() - 400_000);
        CrashHandler.installCrashHandler();
        crash();
        assertEquals(1, crash.getInt("SP_KEY_BEHAVIOR_CRASH_COUNT"));

        crash.putInt("SP_KEY_BEHAVIOR_CRASH_COUNT", 2);
        // 300 s is inside the window, so the stored 2 becomes 3 and the config is cleared.
        crash.putLong("SP_KEY_BEHAVIOR_CRASH_TIME", System.currentTimeMillis() - 300_000);
        CrashHandler.installCrashHandler();
        crash();
        assertEquals("", config.getString("SP_KEY_BEHAVIOR_CONFIG"));
    }
}
