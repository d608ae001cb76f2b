/*
 * Exercises the punishment service against GameServer, with each role id selecting a different
 * canned server answer. requestPunishmentInfoWithRoleId fetches a role's list and shows a notice
 * dialog when the list holds one. Only after the notice is confirmed does it pass the list to the
 * callback set in setUp. reportPunishmentEvent posts the event and answers its own callback.
 */
package com.ss.union.game.sdk.core.base.punish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.ss.union.game.sdk.core.base.punish.callback.LGCheckPunishCallback;
import com.ss.union.game.sdk.core.base.punish.callback.LGReportPunishCallback;
import com.ss.union.game.sdk.core.base.punish.entity.LGPunishResultEnum;
import com.ss.union.game.sdk.core.base.punish.entity.PunishInfoList;
import com.ss.union.game.sdk.core.base.punish.impl.GPServiceImpl;

import app.cache.facade.InterceptorHolder;
import gameserver.GameServer;
import testing.Host;
import testing.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GPServiceImplTest {

    private GameServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.start();
        server = GameServer.startForSdk();
        // Set before each test so that every request in the test reports into this test's results
        // list.
        GPServiceImpl.getGPService().setPunishmentCallback(new LGCheckPunishCallback() {
            @Override
            public void onSuccess(PunishInfoList punishInfoList) {
                results.add("success " + punishInfoList.infoList.size());
            }

            @Override
            public void onFail(int errorCode, String message) {
                results.add("fail " + errorCode);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        InterceptorHolder.interceptor = null;
    }

    /**
     * Requests a role's list and waits until either a dialog appears or the callback has answered.
     * Returns the notice text, or null when the callback answered without a dialog.
     */
    private String shownTips(String role) throws Exception {
        GPServiceImpl.getGPService().requestPunishmentInfoWithRoleId(role);
        Waits.until(() -> Host.dialog() != null || !results.isEmpty());
        return Host.dialog() == null ? null : ((TextView) Host.view("lg_punish_tv_content")).getText().toString();
    }

    @Test
    public void the2002NoticeIsShownAndConfirmHandsTheListBack() throws Exception {
        assertEquals("你因多次违规已被禁言 7 天", shownTips("muted_role"));
        // Nothing reaches the callback while the notice is on screen.
        assertEquals(0, results.size());
        Host.click("lg_punish_confirm");
        assertNull(Host.dialog());
        assertEquals("[success 3]", results.toString());
    }

    @Test
    public void theLastOfRepeatedIdsIsShown() throws Exception {
        assertEquals("最新禁言通知", shownTips("repeat_role"));
    }

    @Test
    public void aListWithoutNoticesReturnsAtOnceAndAFailureIsReported() throws Exception {
        assertNull(shownTips("renamed_role"));
        assertEquals("[success 1]", results.toString());
        // With the server stopped, the same request fails: the callback gets -1 and no dialog is
        // shown.
        server.stop();
        GPServiceImpl.getGPService().requestPunishmentInfoWithRoleId("muted_role");
        Waits.until(() -> results.size() == 2);
        assertNull(Host.dialog());
        assertEquals("[success 1, fail -1]", results.toString());
    }

    @Test
    public void aReportIsAnswered() throws Exception {
        GPServiceImpl.getGPService().reportPunishmentEvent(2001, LGPunishResultEnum.SUCCESS, new LGReportPunishCallback() {
            @Override
            public void onSuccess() {
                results.add("reported");
            }

            @Override
            public void onFail(int errorCode, String message) {
                results.add("report failed " + errorCode);
            }
        });
        Waits.until(() -> !results.isEmpty());
        assertEquals("[reported]", results.toString());
        // The report body carries the event id under punish_event.
        assertEquals(2001, server.calls("/game_sdk/light_game/punish/report").get(0).json().getInt("punish_event"));
    }
}
