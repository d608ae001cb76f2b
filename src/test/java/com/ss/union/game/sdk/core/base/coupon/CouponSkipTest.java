package com.ss.union.game.sdk.core.base.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.AdTestKit;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdLoader;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;
import com.ss.union.game.sdk.core.base.coupon.net.CouponManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.cache.facade.InterceptorHolder;
import gameserver.CouponRoute;
import gameserver.GameServer;
import shared.sdk.core.base.common.internal.util.ContextHolder;
import testing.Waits;

@RunWith(RobolectricTestRunner.class)
public class CouponSkipTest {

    private static final String CONSUME = "/game_sdk/light_game/coupon/consume";

    private GameServer server;
    private Activity activity;
    private final AdTestKit kit = new AdTestKit();
    private LGMediationAdRewardVideoAd ad;

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = GameServer.startForSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Skipping an ad with a coupon happens only while enableSkipCoupon is on.
        RemoteConfig.set(new JSONObject("{\"coupon\":{\"enableSkipCoupon\":true}}"));
        LGMediationAdRewardVideoAdDTO dto = new LGMediationAdRewardVideoAdDTO();
        dto.codeID = "r1";
        ad = AdTestKit.load(l -> LGMediationAdLoader.loadRewardVideoAd(activity, dto, l));
        ad.setInteractionCallback(kit.record(LGMediationAdRewardVideoAd.InteractionCallback.class));
        // The server grants one coupon, and the wait makes every test start with exactly one.
        CouponRoute.grant(server, 1);
        CouponManager.checkCoupon();
        Waits.until(() -> CouponManager.couponCount == 1);
    }

    @After
    public void tearDown() {
        server.stop();
        InterceptorHolder.interceptor = null;
        RemoteConfig.set(null);
        // couponCount is static, so it is zeroed to keep a leftover coupon out of the next test.
        CouponManager.couponCount = 0;
    }

    @Test
    public void aCouponSkipsTheAdGivesTheRewardAndIsSpent() throws Exception {
        ad.showRewardAd(activity);
        // With a coupon the ad is never shown: complete, reward and close arrive during
        // showRewardAd, with no onRewardedAdShow.
        assertEquals("[onVideoComplete, onRewardVerify[true, 1.0, 1], onRewardedAdClosed]", kit.calls.toString());
        // The toast tells the player that one ad-free coupon was spent to skip the ad.
        assertEquals("已消耗一张免广告券，为你跳过广告", ShadowToast.getTextOfLatestToast());
        // Spending runs afterwards and asynchronously, so both the count drop and the consume
        // request are awaited.
        Waits.until(() -> CouponManager.couponCount == 0 && server.calls(CONSUME).size() == 1);

        // With no coupons left, the real ad plays: onRewardedAdShow is the fourth call, and no
        // second consume is sent.
        ad.showRewardAd(activity);
        Waits.until(() -> kit.calls.size() == 7);
        assertEquals("onRewardedAdShow", kit.calls.get(3));
        assertEquals(1, server.calls(CONSUME).size());
    }

    @Test
    public void aFailedConsumeIsReportedAndTheRewardStays() throws Exception {
        // The consume request cannot reach the server, yet the reward is still given and only a
        // coupon_consume_fail event records it.
        server.stop();
        ad.showRewardAd(activity);
        Waits.until(() -> !ShadowLog.getLogsForTag("AppLog").isEmpty());
        assertEquals("coupon_consume_fail {\"reason\":\"consume_request_fail\"}", ShadowLog.getLogsForTag("AppLog").get(0).msg);
        assertEquals("[onVideoComplete, onRewardVerify[true, 1.0, 1], onRewardedAdClosed]", kit.calls.toString());
    }
}
