package com.ss.union.game.sdk.core.base.behaviour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckItem;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BusinessModule;
import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;

import app.cache.facade.InterceptorHolder;
import gameserver.GameServer;
import shared.sdk.core.base.common.internal.util.ContextHolder;
import shared.sdk.core.base.common.internal.util.SpUtils;
import shared.sdk.game.core.lib.base.util.AppLifecycleUtils;
import testing.Waits;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BehaviorCheckTest {

    private static final String CONFIG = "/client/tools/behavior/config";
    private static final String UPLOAD = "/client/tools/behavior/logupload";
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = GameServer.startForSdk();
    }

    @After
    public void tearDown() {
        // The flag is set on the shared application info, so it is cleared to keep later tests in
        // release mode.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        server.stop();
        InterceptorHolder.interceptor = null;
    }

    /**
     * realtime decides whether the item joins the realtime upload batch; the non-realtime 1001
     * below never appears in an upload.
     */
    private static void logError(String code, boolean realtime) {
        BehaviourCheckItem item = BehaviourCheckItem.create("init", "初始化", code, "missing lg_app_id");
        item.realtime = realtime;
        BehaviorManager.getInstance().logErrorDetail(BusinessModule.INIT, item);
    }

    private void loadConfig() throws Exception {
        BehaviorConfigManager.loadConfig();
        // A load is finished once no fetch is due, because a finished fetch sets the next allowed
        // fetch time.
        Waits.until(() -> !BehaviorConfigManager.isFetchDue());
    }

    /** Waits until the uploader has taken in the answer to what it sent. */
    private static void settle() throws Exception {
        // The private static "uploading" flag is read by name, so renaming that field breaks every
        // test that settles.
        Field uploading = BehaviorLogUploader.class.getDeclaredField("uploading");
        uploading.setAccessible(true);
        Waits.until(() -> !uploading.getBoolean(null));
    }

    @Test
    public void debugBuildKeepsTheItemAndTellsListeners() throws Exception {
        // In a debuggable app the item is kept and listeners are told, but nothing is uploaded.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        final List<BehaviorEvent> added = new ArrayList<>();
        BehaviorManager.getInstance().addListener(new BehaviorManager.BehaviorListener() {
            public void onEventRemoved(int index) {
            }

            public void onEventAdded(BehaviorEvent logEvent) {
                added.add(logEvent);
            }

            public void onClear() {
            }

            public void onFlush() {
            }
        });
        logError("1001", true);
        BehaviorEvent last = BehaviorManager.getInstance().getEvents().get(BehaviorManager.getInstance().getEvents().size() - 1);
        assertEquals("1001", last.detail.code);
        assertEquals(1, added.size());
        assertTrue(server.calls(UPLOAD).isEmpty());
    }

    @Test
    public void releaseFetchesConfigOncePerWindowAndUploadsFullBatches() throws Exception {
        loadConfig();
        // The first load still runs with a limit of 5, and the fetched limit of 3 applies only
        // from the next load.
        assertEquals(5, BehaviorConfigManager.sConfig.realTimeUploadMaxLimit);
        loadConfig();
        // The fetched config was cached and is used by the next load, which does not fetch again.
        assertEquals(1, server.calls(CONFIG).size());
        assertEquals(3, BehaviorConfigManager.sConfig.realTimeUploadMaxLimit);

        // 1001 is not realtime, so 1002 and 1003 make only two of the three needed, and idling the
        // looper sends nothing.
        logError("1001", false);
        logError("1002", true);
        logError("1003", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.calls(UPLOAD).isEmpty());
        // The third realtime item fills the batch and triggers an upload without waiting for the
        // timer.
        logError("1004", true);
        Waits.until(() -> server.calls(UPLOAD).size() == 1);
        settle();
        JSONObject body = server.calls(UPLOAD).get(0).json();
        assertEquals(3, body.getJSONArray("data").length());
        // The batch starts at 1002, which shows that 1001 was left out, and the module goes up by
        // its display name.
        assertEquals(1002, body.getJSONArray("data").getJSONObject(0).getInt("errorCode"));
        assertEquals("初始化", body.getJSONArray("data").getJSONObject(0).getString("businessModule"));
    }

    @Test
    public void releaseUploadsNothingWhenTheServersConfigTurnsTheCheckOff() throws Exception {
        // This config turns the check off, so even a batch limit of 1 and a full timer period send
        // nothing.
        server.route(CONFIG, call -> GameServer.ok(new JSONObject()
                .put("real_time_upload_max_limit", 1)
                .put("ad_grow_info", new JSONObject().put("ad_grow_switch", false))));
        loadConfig();
        loadConfig();
        logError("1001", true);
        // 121 seconds takes the looper past the point where the upload timer fires, so a single
        // item would be sent if the check were on.
        shadowOf(Looper.getMainLooper()).idleFor(121, TimeUnit.SECONDS);
        settle();
        assertTrue(server.calls(UPLOAD).isEmpty());
    }

    @Test
    public void timerSendsASmallBatchAndAFailedBatchIsRetried() throws Exception {
        loadConfig();
        loadConfig();
        // With the server down, the timer's upload of 2001 fails and the batch must be kept for
        // another try.
        server.stop();
        logError("2001", true);
        shadowOf(Looper.getMainLooper()).idleFor(121, TimeUnit.SECONDS);
        // The failed batch is back in the queue (going to the background saves the queue, coming
        // back loads it).
        Waits.until(() -> {
            BehaviorLogUploader.saveLogs();
            return !SpUtils.getInstance("SP_NAME_BEHAVIOR_LOGS").getString("SP_KEY_BEHAVIOR_REALTIMELOGS").isEmpty();
        });
        // Putting the saved batch back in the queue makes the next timed upload carry 2001 and
        // 2002 together.
        BehaviorLogUploader.loadLogs();
        // A new server is used, so its call list counts only the retry.
        GameServer second = GameServer.startForSdk();
        try {
            logError("2002", true);
            shadowOf(Looper.getMainLooper()).idleFor(121, TimeUnit.SECONDS);
            Waits.until(() -> second.calls(UPLOAD).size() == 1);
            settle();
            assertEquals(2, second.calls(UPLOAD).get(0).json().getJSONArray("data").length());
        } finally {
            second.stop();
        }
    }

    @Test
    public void aBackgroundForegroundCycleUploadsEachLogOnce() throws Exception {
        loadConfig();
        loadConfig();
        // Both hooks are registered so that pausing, stopping, starting and resuming the activity
        // count as going to the background and back.
        AppLifecycleUtils.register(RuntimeEnvironment.getApplication());
        BehaviorConfigManager.registerLifecycleCallback();
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        logError("3001", true);
        logError("3002", true);
        game.pause().stop();
        game.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(121, TimeUnit.SECONDS);
        Waits.until(() -> server.calls(UPLOAD).size() == 1);
        settle();
        // Saving on background and loading on foreground must not duplicate the queue, so the
        // batch holds exactly the two logs.
        assertEquals(2, server.calls(UPLOAD).get(0).json().getJSONArray("data").length());
    }
}
