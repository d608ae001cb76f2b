/*
 * Tests OauthManager's sign-in and quick real-name flows. A sign-in app is faked through
 * Robolectric's package manager, and the Intent the manager starts is captured and delivered back
 * to TikTokLoginEntryActivity as if the app had answered. Each flow reports into results, so the
 * order and number of answers can be checked. Network state and RemoteConfig switches are set
 * before some login calls to reach each early failure. tearDown clears RemoteConfig so no switch
 * leaks into another test.
 */
package com.ss.union.game.sdk.core.base.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

import app.cache.facade.InterceptorHolder;
import gameserver.GameServer;
import testing.Host;
import testing.Waits;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OauthManagerTest {

    /**
     * Server path that the real-name flow posts the user id and code to.
     */
    private static final String VALIDATE_PATH = "/game_sdk/light_game/identify_validate/aweme";

    private Activity activity;
    private GameServer server;
    private final List<String> results = new ArrayList<>();

    private final OauthManager.OauthCallback login = new OauthManager.OauthCallback() {
        @Override
        public void onSuc(String tempAuthCode) {
            results.add("suc " + tempAuthCode);
        }

        @Override
        public void onFail(int errCode, String msg) {
            results.add("fail " + errCode);
        }
    };

    private final DyRealNameCallback realName = new DyRealNameCallback() {
        @Override
        public void onSuccess(DyRealNameEntity data) {
            results.add("adult " + data.is_adult);
        }

        @Override
        public void onFail(int code, String msg) {
            results.add("fail " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Host.start();
        server = GameServer.startForSdk();
    }

    @After
    public void tearDown() {
        RemoteConfig.set(null);
        server.stop();
        InterceptorHolder.interceptor = null;
    }

    /**
     * Registers a package so that isSupportDouYinAuthorization sees a sign-in app as installed.
     * Before this call it reports no support.
     */
    private void installSignInApp() {
        PackageInfo app = new PackageInfo();
        app.packageName = "signin.app";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    /** Android starting the Activity the sign-in app answered to. */
    private TikTokLoginEntryActivity answer(Intent intent) {
        // Only create() is run, so whatever the assertions see is handled in the entry activity's
        // onCreate.
        return Robolectric.buildActivity(TikTokLoginEntryActivity.class, intent).create().get();
    }

    @Test
    public void signInGivesTheAuthCodeOnce() {
        assertFalse(OauthManager.init().isSupportDouYinAuthorization(activity));
        installSignInApp();
        assertTrue(OauthManager.init().isSupportDouYinAuthorization(activity));
        OauthManager.init().dyOauthLogin(activity, login);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(answer(intent).isFinishing());
        assertTrue(results.toString().matches("\\[suc \\w+]"));
        // Delivering the same Intent a second time must not produce another answer.
        answer(intent);
        assertEquals(1, results.size());
    }

    @Test
    public void signInFailsWithoutNetworkWithTheSwitchesOffOrOnABrokenAnswer() throws Exception {
        installSignInApp();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network the first login fails with 10002. The saved network info is put
        // back for the calls that follow.
        shadowOf(cm).setActiveNetworkInfo(null);
        OauthManager.init().dyOauthLogin(activity, login);
        shadowOf(cm).setActiveNetworkInfo(connected);
        RemoteConfig.set(new JSONObject("{\"service\":{\"account_disabled\":true}}"));
        OauthManager.init().dyOauthLogin(activity, login);
        RemoteConfig.set(new JSONObject("{\"service\":{\"douyin_login_disabled\":true}}"));
        OauthManager.init().dyOauthLogin(activity, login);
        RemoteConfig.set(null);
        OauthManager.init().dyOauthLogin(activity, login);
        // The last login reaches the sign-in app. Answering it with an Intent that carries no
        // result data gives -202.
        answer(new Intent(activity, TikTokLoginEntryActivity.class));
        assertEquals("[fail 10002, fail 7001000, fail 7001001, fail -202]", results.toString());
    }

    @Test
    public void aRetryFromTheFailureCallbackGetsItsAnswer() {
        installSignInApp();
        OauthManager.init().dyOauthLogin(activity, new OauthManager.OauthCallback() {
            @Override
            public void onSuc(String tempAuthCode) {
            }

            @Override
            public void onFail(int errCode, String msg) {
                results.add("fail " + errCode);
                // Starting a new login from inside onFail must work: the retry's Intent is sent
                // and its answer goes to the new callback.
                OauthManager.init().dyOauthLogin(activity, login);
            }
        });
        // Discards the first login's Intent; only the retry's Intent is answered with a real
        // result.
        shadowOf(activity).getNextStartedActivity();
        answer(new Intent(activity, TikTokLoginEntryActivity.class));
        answer(shadowOf(activity).getNextStartedActivity());
        assertTrue(results.toString().matches("\\[fail -202, suc \\w+]"));
    }

    @Test
    public void quickRealNameValidatesTheCodeWithTheServer() throws Exception {
        installSignInApp();
        OauthManager.init().dyRealName(activity, "u1001", "t-1001", realName);
        answer(shadowOf(activity).getNextStartedActivity());
        Waits.until(() -> !results.isEmpty());
        // With the token "wrong", the server rejects the validation and the callback gets 10002.
        OauthManager.init().dyRealName(activity, "u1001", "wrong", realName);
        answer(shadowOf(activity).getNextStartedActivity());
        Waits.until(() -> results.size() == 2);
        assertEquals("[adult true, fail 10002]", results.toString());
        GameServer.Call call = server.calls(VALIDATE_PATH).get(0);
        assertEquals("u1001", call.params.get("user_id"));
        // Only the first validate call is inspected: its user id is passed through unchanged and
        // its code is not empty.
        assertFalse(call.params.get("code").isEmpty());
    }
}
