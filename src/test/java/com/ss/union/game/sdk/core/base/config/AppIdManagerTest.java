package com.ss.union.game.sdk.core.base.config;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.ss.union.game.sdk.core.base.event.PageStater;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import shared.sdk.core.base.common.internal.util.ContextHolder;
import shared.sdk.core.base.common.internal.util.SpUtils;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppIdManagerTest {

    private static String encode(String json) {
        // NO_WRAP keeps the encoded value on one line, so it equals the string that is stored and
        // reported.
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    @After
    public void tearDown() {
        // This static override is cleared so the third-party id set at the end does not reach
        // other tests.
        ThirdParamsConfigManager.jsonObject = null;
    }

    @Test
    public void idsComeFromTheThirdPartyConfigThenTheStoredIdThenTheGamesString() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // With no third-party config and no stored id, every id comes from the game's string
        // resources.
        AppIdManager.init();
        assertEquals("900001", AppIdManager.lgAppID());
        assertEquals("900002", AppIdManager.apAppID());
        assertEquals("900003", AppIdManager.adAppID());
        assertEquals("aw_example_key", AppIdManager.dyAppKey());
        assertEquals("tt_example_key", AppIdManager.ttAppKey());
        assertEquals("900004", AppIdManager.dyPlatformAppId());

        String synced = encode("{\"appID\":\"700001\",\"applog_schema_url\":\"example://applog\"}");
        // The encoded string is stored exactly as given, and its appID replaces lgAppID at once.
        AppIdManager.syncAppId(synced);
        assertEquals("700001", AppIdManager.lgAppID());
        assertEquals(synced, SpUtils.getInstance(AppIdManager.SP_NAME_FOR_APP_ID).getString(AppIdManager.KEY_APP_ID_IN_SP));
        PageStater.onEvent("lgss_dy_install", null);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("AppLog");
        String last = events.get(events.size() - 1).msg;
        // An AppLog line is the event name, a space, then JSON, and online_app_id carries the
        // stored encoded string.
        assertEquals(synced, new JSONObject(last.substring(last.indexOf(' ') + 1)).getString("online_app_id"));
        // applog_schema_url from the stored value takes effect only after init reads it again.
        AppIdManager.init();
        assertEquals("example://applog", AppIdManager.appLogScheme());

        // A third-party lg_app_id outranks the stored 700001.
        ThirdParamsConfigManager.jsonObject = new JSONObject().put("lg_app_id", encode("{\"appID\":\"500001\"}"));
        AppIdManager.init();
        assertEquals("500001", AppIdManager.lgAppID());
    }
}
