/*
 * Tests the self-check event upload. Events go to the integration upload path only while
 * SP_VERIFY_UPLOAD in SP_APP_SETTINGS is true. A settings fetch turns the flag on and shows a
 * toast, and an upload answer reporting the check closed turns it off. uploaded() reads back the
 * first event name of each call the server received, so tests count names rather than requests.
 */
package com.ss.union.game.sdk.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.union.game.sdk.core.event.net.EventNetManager;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;

import app.cache.facade.InterceptorHolder;
import gameserver.EventsRoute;
import gameserver.GameServer;
import shared.sdk.core.base.common.internal.util.ContextHolder;
import shared.sdk.core.base.common.internal.util.SpUtils;
import testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SelfCheckEventsTest {

    private GameServer server;
    private SpUtils settings;

    @Before
    public void setUp() throws Exception {
        // The application is put into ContextHolder before the server and the settings store are
        // set up.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = GameServer.startForSdk();
        settings = SpUtils.getInstance("SP_APP_SETTINGS");
    }

    @After
    public void tearDown() {
        server.stop();
        InterceptorHolder.interceptor = null;
    }

    /**
     * Collects event_names[0] from each upload request in arrival order, so a name sent twice
     * appears twice.
     */
    private List<String> uploaded() throws Exception {
        List<String> names = new ArrayList<>();
        for (GameServer.Call call : server.calls("/client/tools/integration/eventupload")) {
            names.add(call.json().getJSONArray("event_names").getString(0));
        }
        return names;
    }

    @Test
    public void eventsAreUploadedOnlyWhileTheServerTurnsTheCheckOn() throws Exception {
        // Sent before the flag is on; the final count of one shows it was never uploaded.
        AdEventReporter.reportAdNativeShowSuccess();
        EventNetManager.fetchServerSettings();
        Waits.until(() -> settings.getBoolean("SP_VERIFY_UPLOAD"));
        assertEquals("自助验证工具连接成功，请重启APP后开始自助验证。", ShadowToast.getTextOfLatestToast());

        AdEventReporter.reportAdNativeShowSuccess();
        Waits.until(() -> uploaded().contains("lgss_ad_native_show_success"));
        // The game-time countdown started with the settings answer.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.SECONDS);
        Waits.until(() -> uploaded().contains("lgss_game_enough_time"));
        // The call made before the settings came sent nothing.
        assertEquals(1, Collections.frequency(uploaded(), "lgss_ad_native_show_success"));
    }

    @Test
    public void aNoNetworkInitIsReportedWithTheNextInitSuccessOnly() throws Exception {
        settings.putBoolean("SP_VERIFY_UPLOAD", true);
        // The no-network event travels with the next init success only. It appears once even
        // though init success is reported twice.
        CoreBaseEventReporter.reportInitNoNetwork();
        CoreBaseEventReporter.reportInitSuccess();
        Waits.until(() -> uploaded().contains("lgss_init_success"));
        CoreBaseEventReporter.reportInitSuccess();
        Waits.until(() -> Collections.frequency(uploaded(), "lgss_init_success") == 2);
        assertEquals(1, Collections.frequency(uploaded(), "lgss_init_no_network"));
    }

    @Test
    public void theServerClosingTheCheckTurnsUploadsOff() throws Exception {
        settings.putBoolean("SP_VERIFY_UPLOAD", true);
        // Makes the server's upload answer say the check is closed. The event itself is still
        // uploaded, as the last assertion shows.
        EventsRoute.verifyUpload = false;
        AdEventReporter.reportAdNativeShowSuccess();
        // The flag is cleared and the disconnect toast is shown once that answer arrives.
        Waits.until(() -> !settings.getBoolean("SP_VERIFY_UPLOAD"));
        assertEquals("自助验证工具已断开连接，如需验证请在前端页面重新建立连接。", ShadowToast.getTextOfLatestToast());
        assertFalse(uploaded().isEmpty());
    }
}
