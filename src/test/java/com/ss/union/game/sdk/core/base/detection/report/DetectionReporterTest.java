package com.ss.union.game.sdk.core.base.detection.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.ss.union.game.sdk.core.base.behaviour.BehaviorEvent;
import com.ss.union.game.sdk.core.base.behaviour.BehaviorManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import shared.sdk.core.base.common.internal.util.ContextHolder;
import testing.GameStrings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectionReporterTest {

    private int messages;
    /**
     * Counts each message the reporter hands to the callback and always reports it as handled.
     */
    private final Handler.Callback callback = msg -> ++messages > 0;

    @After
    public void tearDown() {
        // Clears the debuggable flag set by the test so it does not carry over.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** The game's Context, without the string of the given name. */
    private static void gameWithout(String name) {
        ContextHolder.setContext(GameStrings.with(Collections.singletonMap(name, null)));
    }

    @Test
    public void aMissingInitStringIsLoggedConvertedAndCalledBackOnce() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        List<ErrorInfo> converted = ErrorConvertServiceImpl.getErrorConvertService().errCodeList;
        converted.clear();
        // A null value removes that string from the game's Context; "none" names no real string,
        // so nothing is missing.
        gameWithout("none");
        // Starts the event count from zero. Even a run with nothing missing logs one event.
        BehaviorManager.getInstance().reset();
        DetectionReporter.reportInitDetection(callback);
        assertEquals("all strings given: nothing to report", 0, messages + converted.size());
        assertEquals(1, BehaviorManager.getInstance().getEvents().size());

        gameWithout("lg_app_channel");
        DetectionReporter.reportInitDetection(callback);
        assertEquals(1, messages);
        // The converted code carries the same -4 that the logged event below reports.
        assertEquals("01_-4", converted.get(0).convertErrorCode);
        assertEquals("初始化", converted.get(0).module);
        List<BehaviorEvent> events = BehaviorManager.getInstance().getEvents();
        BehaviorEvent logged = events.get(events.size() - 1);
        assertEquals("-4", logged.detail.code);
        assertTrue(logged.detail.message.contains("lg_app_channel"));
        assertTrue(logged.detail.solution.contains("lg_app_channel"));
    }
}
