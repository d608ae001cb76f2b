package com.ss.union.game.sdk.core.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

import shared.sdk.core.base.common.internal.util.ContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApmReporterTest {

    private static final int STAGE_ID = 0x7f7f0001;
    private String stage = "";

    /** The game, with the release stage it names in its string lg_game_stage. */
    private Context game() {
        final Application app = RuntimeEnvironment.getApplication();
        final Resources base = app.getResources();
        final Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return name.equals("lg_game_stage") ? STAGE_ID : base.getIdentifier(name, type, pkg);
            }

            @Override
            public String getString(int id) {
                return id == STAGE_ID ? stage : base.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
    }

    @Before
    public void setUp() {
        ContextHolder.setContext(game());
    }

    @After
    public void tearDown() {
        RemoteConfig.set(null);
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private static List<ShadowLog.LogItem> reportedErrors() {
        ApmMonitor.reportThrowable("game", new IllegalStateException("boom"));
        return ShadowLog.getLogsForTag("MonitorCrash");
    }

    @Test
    public void monitoringStartsByStageUnlessSwitchedOffOnline() throws Exception {
        stage = "1";
        ApmReporter.reportApmIfReady(true);
        stage = "";
        ApmReporter.reportApmIfReady(false);
        ApmReporter.reportApmIfReady(true);
        stage = "3";
        RemoteConfig.set(new JSONObject().put("service", new JSONObject().put("apm_disabled", true)));
        ApmReporter.reportApmIfReady(false);
        assertTrue(reportedErrors().isEmpty());

        RemoteConfig.set(null);
        ApmReporter.reportApmIfReady(false);
        List<ShadowLog.LogItem> errors = reportedErrors();
        assertEquals(1, errors.size());
        String line = errors.get(0).msg;
        assertTrue(line, line.contains("sdk_version=3.0.4.0") && line.contains("customCrash/game"));
        assertTrue(line, line.contains("package_name=com.ss.union.game.sdk") && line.contains("boom"));
    }
}
