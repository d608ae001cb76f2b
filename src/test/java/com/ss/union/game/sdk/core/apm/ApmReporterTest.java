package com.ss.union.game.sdk.core.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

import shared.sdk.core.base.common.internal.util.ContextHolder;
import testing.GameStrings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApmReporterTest {

    private final Map<String, String> strings = new HashMap<>();

    @Before
    public void setUp() {
        // Game strings are read from this map, so each put below changes the lg_game_stage the
        // reporter sees.
        ContextHolder.setContext(GameStrings.with(strings));
    }

    @After
    public void tearDown() {
        RemoteConfig.set(null);
        // Restores the real application so the map-backed context does not reach later tests.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Errors are logged under "MonitorCrash" only once monitoring has started, so an empty list
     * means it never started.
     */
    private static List<ShadowLog.LogItem> reportedErrors() {
        ApmMonitor.reportThrowable("game", new IllegalStateException("boom"));
        return ShadowLog.getLogsForTag("MonitorCrash");
    }

    @Test
    public void monitoringStartsByStageUnlessSwitchedOffOnline() throws Exception {
        // Stage "1" with true, an empty stage either way, and stage "3" with apm_disabled online
        // must all leave monitoring off.
        strings.put("lg_game_stage", "1");
        ApmReporter.reportApmIfReady(true);
        strings.put("lg_game_stage", "");
        ApmReporter.reportApmIfReady(false);
        ApmReporter.reportApmIfReady(true);
        strings.put("lg_game_stage", "3");
        RemoteConfig.set(new JSONObject().put("service", new JSONObject().put("apm_disabled", true)));
        ApmReporter.reportApmIfReady(false);
        assertTrue(reportedErrors().isEmpty());

        // Once the remote switch is gone, stage "3" with false starts monitoring.
        RemoteConfig.set(null);
        ApmReporter.reportApmIfReady(false);
        List<ShadowLog.LogItem> errors = reportedErrors();
        assertEquals(1, errors.size());
        String line = errors.get(0).msg;
        assertTrue(line, line.contains("sdk_version=3.0.4.0") && line.contains("customCrash/game"));
        assertTrue(line, line.contains("package_name=com.ss.union.game.sdk") && line.contains("boom"));
    }
}
