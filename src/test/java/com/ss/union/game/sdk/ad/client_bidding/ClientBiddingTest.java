/*
 * Runs the client-bidding adapters against slot inventory that each test fills through
 * AdInventory. Each test checks two things: what an adapter reports to the mediation host in its
 * reported list, and the win and loss notices each network slot receives in NOTICES. A test fills
 * slots A and B with an eCPM, optionally adding a reply delay in ms, then calls hostLoad with a
 * GMCustomServiceConfig for a rit id. Results arrive asynchronously, so tests poll with
 * Waits.until before asserting. The network is initialised once, because setUp only does so while
 * the static config is null.
 */
package com.ss.union.game.sdk.ad.client_bidding;

import static com.bytedance.msdk.api.v2.GMAdConstant.AdIsReadyStatus.AD_IS_READY;
import static com.qq.e.comm.AdInventory.NOTICES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.qq.e.comm.AdInventory;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.ss.union.game.sdk.ad.bidding.ads.RewardAd;
import com.ss.union.game.sdk.ad.bidding.config.CBConfigManager;
import com.ss.union.game.sdk.ad.bidding.constant.AdnType;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBBannerAdapter;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBConfigAdapter;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBFullScreenAdapter;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBInterstitialAdapter;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBNativeAdapter;
import com.ss.union.game.sdk.ad.model.WinBidInfo;
import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

import gameserver.GameServer;
import shared.sdk.core.base.common.internal.util.ContextHolder;
import testing.Waits;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the mediation SDK: starts the networks from the SDK settings' client-bidding config, then
 * loads and shows through the adapters while the com.qq.e stand-in fills the config's two network
 * slots at the eCPMs each test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientBiddingTest {
    /**
     * The rit id from the settings whose two network rits are A and B. Ids without a rit fail
     * their load at once.
     */
    private static final String SLOT = "cb_slot_1";
    private static final String A = "4000000001";
    private static final String B = "4000000002";
    /**
     * Static so it outlives each test instance. Its null check makes initialisation run only on
     * the first setUp.
     */
    private static CBConfigAdapter config;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Runs before every test and must empty NOTICES as well as the fill, since each test reads
        // notices from index 0.
        AdInventory.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (config == null) {
            JSONObject settings = GameServer.data("sdk_settings.json");
            settings.getJSONObject("mediation").put("adn_switch", "0");
            RemoteConfig.set(settings);
            // Reading the client_bidding section gives the rit map and the 2000 ms timeout that
            // later tests depend on.
            CBConfigManager.parseConfig(RemoteConfig.section("client_bidding").toString());
            config = new CBConfigAdapter();
            config.initializeADN(activity, new GMCustomInitConfig(), new HashMap<String, Object>());
            // The reward test builds its ad from the YLH factory, so setup also waits until that
            // factory returns an ad.
            Waits.until(() -> config.isInitSuccess() && AdnType.YLH.createRewardAd() != null);
        }
    }

    @Test
    public void initStartsTheNetworkWithItsAppIdAndPersonalisationSwitch() {
        assertTrue(config.isInitSuccess());
        // The app id and the personalised state of 1 come from the client-bidding config in the
        // settings.
        assertEquals("1110000001", GDTAdSdk.getAppId());
        assertEquals(1, GlobalSetting.getPersonalizedState());
    }

    @Test
    public void bannerReportsTheHigherEcpmAndShowsIt() throws Exception {
        AdInventory.fill(A, 120);
        // B at 300 beats A at 120, so loadSuccess reports 300.0 and A receives a loss notice with
        // lossReason 1.
        AdInventory.fill(B, 300);
        CBBannerAdapter banner = new CBBannerAdapter();
        banner.hostLoad(activity, new GMAdSlotBanner(), new GMCustomServiceConfig(SLOT, 0, 1));
        Waits.until(() -> !banner.reported.isEmpty() && NOTICES.size() == 1);
        assertEquals(Arrays.asList("loadSuccess 300.0"), banner.reported);
        assertEquals(A + " loss {adnId=2, lossReason=1}", NOTICES.get(0));

        // The host's win at 300.9 reaches B as expectCostPrice 300, an integer. The third
        // argument, 0, appears as highestLossPrice.
        banner.receiveBidResult(true, 300.9, 0, null);
        activity.setContentView(banner.getAdView());
        // bannerShow comes from attaching the view. The single click then reports both bannerClick
        // and bannerLeftApplication.
        banner.getAdView().performClick();
        Waits.until(() -> NOTICES.size() == 2);
        assertEquals(B + " win {expectCostPrice=300, highestLossPrice=0}", NOTICES.get(1));
        assertEquals(Arrays.asList("loadSuccess 300.0", "bannerShow", "bannerClick", "bannerLeftApplication"),
                banner.reported);
    }

    @Test
    public void fullVideoPlaysTheWinnerWithTheSlotsReward() throws Exception {
        AdInventory.fill(A, 500);
        AdInventory.fill(B, 200);
        CBFullScreenAdapter video = new CBFullScreenAdapter();
        // The slot carries the reward name "coin" and amount 10, which reappear in the
        // rewardVerify report.
        video.hostLoad(activity, new GMAdSlotFullVideo("coin", 10, 2), new GMCustomServiceConfig(SLOT, 0, 1));
        // A wins at 500. Load reports its price and then videoCache, and the host later sees the
        // ad as ready.
        Waits.until(() -> video.reported.size() == 2);
        assertEquals(Arrays.asList("loadSuccess 500.0", "videoCache"), video.reported);
        assertEquals(AD_IS_READY, video.isReadyStatus());

        video.showAd(activity);
        // The host reports a loss at 600 with reason 7. The notice to the winner A carries
        // lossReason 10001, not 7.
        video.receiveBidResult(false, 600, 7, null);
        Waits.until(() -> video.reported.contains("fullVideoClosed") && NOTICES.size() == 2);
        assertEquals(Arrays.asList("loadSuccess 500.0", "videoCache", "fullVideoShow", "fullVideoComplete",
                "rewardVerify true 10.0 coin", "fullVideoClosed"), video.reported);
        assertEquals(A + " loss {adnId=2, lossReason=10001}", NOTICES.get(1));
    }

    @Test
    public void fullVideoCachedBeforeTheTimeoutReportsItsCacheWithTheResult() throws Exception {
        AdInventory.fill(A, 500);
        // The third fill argument delays B's reply by 5000 ms, past the 2000 ms timeout, so A's
        // cached ad decides the load.
        AdInventory.fill(B, 200, 5000);
        CBFullScreenAdapter video = new CBFullScreenAdapter();
        video.hostLoad(activity, new GMAdSlotFullVideo("coin", 10, 2), new GMCustomServiceConfig(SLOT, 0, 1));
        Waits.until(() -> video.isReadyStatus() == AD_IS_READY);
        // Running past the timeout must not report loadSuccess or videoCache a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Arrays.asList("loadSuccess 500.0", "videoCache"), video.reported);
    }

    @Test
    public void interstitialWithoutBiddingLoadsTheFilledSlotAndShowsIt() throws Exception {
        AdInventory.fill(B, 50);
        CBInterstitialAdapter ad = new CBInterstitialAdapter();
        // The final 0 in the service config loads without bidding. Only B is filled, so A's loss
        // notice has lossReason 3 and loadSuccess carries no price.
        ad.hostLoad(activity, new GMAdSlotInterstitial(), new GMCustomServiceConfig(SLOT, 0, 0));
        Waits.until(() -> !ad.reported.isEmpty() && NOTICES.size() == 1);
        assertEquals(A + " loss {adnId=2, lossReason=3}", NOTICES.get(0));

        ad.showAd(activity);
        Waits.until(() -> ad.reported.contains("interstitialClosed"));
        // Opened is reported before show, and close follows without any further call from the
        // test.
        assertEquals(Arrays.asList("loadSuccess", "interstitialOpened", "interstitialShow", "interstitialClosed"),
                ad.reported);
    }

    @Test
    public void loadsFailWithTheirCodeWithoutRitOrAd() throws Exception {
        CBInterstitialAdapter unmapped = new CBInterstitialAdapter();
        unmapped.hostLoad(activity, new GMAdSlotInterstitial(), new GMCustomServiceConfig("cb_none", 0, 1));
        // The failure is asserted straight after hostLoad without waiting: with no rit for
        // "cb_none", the load fails synchronously with code 40001.
        assertEquals(Arrays.asList("loadFail 40001 load error: cb_none can not find rits: cb_none"), unmapped.reported);

        // The new rit's only network entry has adn_type 9, and its load fails with "no ad". SLOT
        // still resolves after this parse: the unfilled load below gets notices for both networks.
        CBConfigManager.parseConfig("{\"rit_infos\":[{\"ohayoo_rit_id\":\"cb_other\",\"ad_type\":1,"
                + "\"adn_rits\":[{\"adn_type\":9,\"adn_rit_id\":\"x\"}]}]}");
        CBBannerAdapter unknownNetwork = new CBBannerAdapter();
        unknownNetwork.hostLoad(activity, new GMAdSlotBanner(), new GMCustomServiceConfig("cb_other", 0, 1));
        assertEquals(Arrays.asList("loadFail 40001 load error: no ad"), unknownNetwork.reported);

        CBFullScreenAdapter unfilled = new CBFullScreenAdapter();
        unfilled.hostLoad(activity, new GMAdSlotFullVideo("coin", 1, 1), new GMCustomServiceConfig(SLOT, 0, 1));
        Waits.until(() -> !unfilled.reported.isEmpty() && NOTICES.size() == 2);
        // Nothing is filled, so both slots answer without an ad, each gets a loss notice, and the
        // load fails with "no ad".
        assertEquals(Arrays.asList("loadFail 40001 load error: no ad"), unfilled.reported);
    }

    @Test
    public void aNetworkAnsweringAfterTheTimeoutLosesWithTimeOut() throws Exception {
        AdInventory.fill(A, 100);
        // B bids 900 but replies after 5000 ms. A's 100 is the only bid inside the 2000 ms
        // timeout.
        AdInventory.fill(B, 900, 5000);
        CBInterstitialAdapter ad = new CBInterstitialAdapter();
        ad.hostLoad(activity, new GMAdSlotInterstitial(), new GMCustomServiceConfig(SLOT, 0, 1));
        Waits.until(() -> ad.isReadyStatus() == AD_IS_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Waits.until(() -> NOTICES.size() == 1);
        // Once the timeout passes, B gets a loss with lossReason 2 even though its bid is higher.
        assertEquals(B + " loss {adnId=2, lossReason=2}", NOTICES.get(0));

        // B's late reply arrives within these 6000 ms but must not change the load result, so
        // reported keeps only A's price.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(Arrays.asList("loadSuccess 100.0"), ad.reported);
    }

    @Test
    public void expressAdsLoadWrappedAndReportRenderShowAndClick() throws Exception {
        AdInventory.fill(A, 80);
        AdInventory.fill(B, 150);
        CBNativeAdapter adapter = new CBNativeAdapter();
        // A 1 in the second service-config slot loads express ads. Both networks answer, giving
        // two wrapped ads in one loadSuccess with count 2.
        adapter.hostLoad(activity, new GMAdSlotNative(600, 300, 1), new GMCustomServiceConfig(SLOT, 1, 1));
        Waits.until(() -> !adapter.reported.isEmpty());
        assertEquals(Arrays.asList("loadSuccess 2"), adapter.reported);
        GMCustomNativeAd ad = adapter.loadedAds.get(0);
        assertEquals(new HashSet<>(Arrays.asList(80.0, 150.0)),
                new HashSet<>(Arrays.asList(ad.getBiddingPrice(), adapter.loadedAds.get(1).getBiddingPrice())));
        // The order of loadedAds is not fixed, so the price identifies which slot the ad came
        // from. The title is "Ad " plus that slot's id.
        assertEquals(ad.getBiddingPrice() == 80 ? "Ad " + A : "Ad " + B, ad.getTitle());

        ad.render();
        Waits.until(() -> !ad.reported.isEmpty());
        activity.setContentView(ad.getExpressView());
        ad.getExpressView().performClick();
        // Render alone reports show, videoStart and videoCompleted. The click is the only event
        // caused by the test's action.
        assertEquals(Arrays.asList("renderSuccess 600.0x300.0", "show", "videoStart", "videoCompleted", "click"),
                ad.reported);

        CBNativeAdapter fullWidth = new CBNativeAdapter();
        // A 0 by 0 size still renders, at 1080.0x540.0 in this environment.
        fullWidth.hostLoad(activity, new GMAdSlotNative(0, 0, 1), new GMCustomServiceConfig(SLOT, 1, 1));
        Waits.until(() -> !fullWidth.reported.isEmpty());
        GMCustomNativeAd wide = fullWidth.loadedAds.get(0);
        wide.render();
        Waits.until(() -> !wide.reported.isEmpty());
        assertEquals("renderSuccess 1080.0x540.0", wide.reported.get(0));
    }

    @Test
    public void rewardAdFromTheNetworkFactoryRewardsTheRequest() throws Exception {
        AdInventory.fill(A, 60);
        final List<String> events = new CopyOnWriteArrayList<>();
        // Built from the network factory directly, without an adapter. It loads slot A with the
        // reward taken from WinBidInfo.
        RewardAd reward = AdnType.YLH.createRewardAd();
        reward.setListener(new RewardAd.RewardAdListener() {
            public void onAdLoadFailedUIThread(int code, String msg) { events.add("failed"); }
            public void onAdLoadedUIThread() { events.add("loaded"); }
            public void onAdVideoCacheUIThread() { events.add("cached"); }
            public void onRewardClickUIThread() { events.add("click"); }
            public void onRewardVerifyUIThread(RewardAd.RewardVerifyInfo info) {
                events.add("reward " + info.rewardVerified + " " + info.rewardAmount + " " + info.rewardName);
            }
            public void onRewardedAdClosedUIThread() { events.add("closed"); }
            public void onRewardedAdShowUIThread() { events.add("show"); }
            public void onSkippedVideoUIThread() { events.add("skipped"); }
            public void onVideoCompleteUIThread() { events.add("complete"); }
            public void onVideoErrorUIThread() { events.add("error"); }
        });
        // Amount 5 and name "gem" come back in the reward verify event as "true 5.0 gem".
        reward.loadAd(activity, new WinBidInfo(A, 5, "gem", false));
        Waits.until(() -> events.contains("cached"));
        // Attaching the activity after the cache event shows the ad, which plays through to closed
        // on its own.
        reward.attachActivity(activity);
        Waits.until(() -> events.contains("closed"));
        assertEquals(Arrays.asList("loaded", "cached", "show", "complete", "reward true 5.0 gem", "closed"), events);
    }

    @Test
    public void configGivesTheFirstMatchingRitAndKeepsItsTimeoutWithoutSys() {
        CBConfigManager.parseConfig("{\"rit_infos\":[{\"ohayoo_rit_id\":\"dup\",\"ad_type\":1,\"adn_rits\":"
                + "[{\"adn_type\":1,\"adn_rit_id\":\"first\"}]},{\"ohayoo_rit_id\":\"dup\",\"ad_type\":1,"
                + "\"adn_rits\":[{\"adn_type\":1,\"adn_rit_id\":\"second\"}]}]}");
        // Two entries share the rit id "dup", and lookups return the first one. A null id gives an
        // empty list instead of failing.
        assertEquals("first", CBConfigManager.getRitAdns("dup").get(0).ritId);
        assertTrue(CBConfigManager.getRitAdns(null).isEmpty());
        // This config has no sys section, so the timeout from the settings stays at 2000.
        assertEquals(2000, CBConfigManager.getTimeout());
        try {
            CBConfigManager.parseConfig("{\"sys\":{\"timeout\":1500}}");
            // A later parse without sys keeps the 1500 set just before it.
            CBConfigManager.parseConfig("{\"adn_infos\":[]}");
            assertEquals(1500, CBConfigManager.getTimeout());
        } finally {
            // The timeout is global, so it is put back to 2000 for tests that run after this one.
            CBConfigManager.parseConfig("{\"sys\":{\"timeout\":2000}}");
        }
    }
}
