/*
 * Drives the mediation full-screen ads through the loader and the show calls, recording each
 * callback on a shared AdTestKit and draining the main looper with idle. The cases cover a normal
 * rewarded play, test mode and ad-disabled mode switched on through RemoteConfig, a show from
 * another thread, a show on a finished activity, and the scene overloads.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import static com.ss.union.game.sdk.ad.ad_mediation.AdTestKit.idle;
import static com.ss.union.game.sdk.ad.ad_mediation.AdTestKit.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.v2.ad.GMAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.impl.MediationFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.impl.MediationInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.impl.RewardVideoAdWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shared.sdk.core.base.common.internal.util.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class MediationFullScreenAdsTest {

    private Activity activity;
    /**
     * One recorder serves the whole test, so the calls of every callback it hands out, load
     * listeners included, land in one list in order.
     */
    private final AdTestKit kit = new AdTestKit();

    @Before
    public void setUp() {
        // The SDK code reads its Context from ContextHolder, so it is set before any ad is built.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the modes a test switched on so they do not carry into the next test.
        RemoteConfig.set(null);
    }

    private static <T extends LGMediationAdBaseConfigAdDTO> T dto(T dto, String codeId) {
        dto.codeID = codeId;
        return dto;
    }

    /**
     * load waits for the first listener call and returns its single argument, so a failure
     * reported with a code and a message gives null here.
     */
    private LGMediationAdRewardVideoAd reward(String codeId) throws Exception {
        LGMediationAdRewardVideoAd ad = load(l -> LGMediationAdLoader.loadRewardVideoAd(activity, dto(new LGMediationAdRewardVideoAdDTO(), codeId), l));
        ad.setInteractionCallback(kit.record(LGMediationAdRewardVideoAd.InteractionCallback.class));
        return ad;
    }

    @Test
    public void rewardedAdLoadsAndPlaysThroughToTheReward() throws Exception {
        LGMediationAdRewardVideoAd ad = reward("r1");
        assertTrue(ad.isReady());
        ad.showRewardAd(activity);
        idle();
        assertEquals("[onRewardedAdShow, onVideoComplete, onRewardVerify[true, 1.0, reward], onRewardedAdClosed]", kit.calls.toString());
        // After the close the ad is used up, so isReady turns false.
        assertFalse(ad.isReady());

        LGMediationAdLoader.loadRewardVideoAd(activity, dto(new LGMediationAdRewardVideoAdDTO(), ""), kit.record(LGMediationAdLoader.LoadListener.class));
        idle();
        // The failing load records on the same kit, so its call follows the four playback calls at
        // index 4.
        assertEquals("onAdLoadFail[1, ad unit id is empty]", kit.calls.get(4));
    }

    @Test
    public void testModeFakesTheRewardInTheOrderOfEachOverload() throws Exception {
        RemoteConfig.set(new JSONObject("{\"ad_mediation\":{\"testMode\":true}}"));
        LGMediationAdRewardVideoAd ad = reward("r1");
        ad.showRewardAd(activity);
        ad.showRewardAd(activity, TTAdConstant.GroMoreRitScenes.CUSTOMIZE_SCENES, "level_end");
        assertEquals("[onVideoComplete, onRewardVerify[true, 1.0, 1], onRewardedAdClosed, "
                + "onRewardVerify[true, 1.0, 1], onVideoComplete, onRewardedAdClosed]", kit.calls.toString());
    }

    @Test
    public void showOffTheMainThreadIsRepostedToIt() throws Exception {
        RemoteConfig.set(new JSONObject("{\"ad_mediation\":{\"testMode\":true}}"));
        LGMediationAdRewardVideoAd ad = reward("r1");
        Thread game = new Thread(() -> ad.showRewardAd(activity));
        game.start();
        // join ensures the show call has returned on the other thread before the check.
        game.join();
        // Nothing is recorded on the calling thread; the show is reposted to the main looper, and
        // its three callbacks appear only after idle.
        assertTrue(kit.calls.isEmpty());
        idle();
        assertEquals(3, kit.calls.size());
    }

    @Test
    public void showFailureIsConvertedBeforeTheGameHearsIt() throws Exception {
        LGMediationAdRewardVideoAd ad = reward("r1");
        // A finished activity makes the show fail with code 2 instead of playing.
        activity.finish();
        ad.showRewardAd(activity);
        idle();
        assertEquals("[onRewardedAdShowFail[2, activity is not showing]]", kit.calls.toString());
        List<ErrorInfo> errors = ErrorConvertServiceImpl.getErrorConvertService().errCodeList;
        // The same failure is also recorded in the error-convert service's list, whose last entry
        // carries the converted code.
        assertEquals("03_2", errors.get(errors.size() - 1).convertErrorCode);
    }

    @Test
    public void fullScreenAndInterstitialPlayThrough() throws Exception {
        // Both ads are loaded before either plays, and each show is drained with idle so the two
        // sets of calls do not interleave.
        LGMediationAdFullScreenVideoAd full = load(l -> LGMediationAdLoader.loadFullScreenVideoAd(activity, dto(new LGMediationAdFullScreenVideoAdDTO(), "f1"), l));
        LGMediationAdInterstitialFullAd inter = load(l -> LGMediationAdLoader.loadInterstitialFullAd(activity, dto(new LGMediationAdInterstitialFullAdDTO(), "i1"), l));
        full.setInteractionCallback(kit.record(LGMediationAdFullScreenVideoAd.InteractionCallback.class));
        inter.setInteractionCallback(kit.record(LGMediationAdInterstitialFullAd.InteractionCallback.class));
        assertTrue(full.isReady() && inter.isReady());
        full.showFullScreenVideoAd(activity);
        idle();
        inter.showInterstitialFullAd(activity);
        idle();
        assertEquals("[onFullVideoAdShow, onVideoComplete, onFullVideoAdClosed, "
                + "onInterstitialFullShow, onVideoComplete, onInterstitialFullClosed]", kit.calls.toString());
        assertFalse(full.isReady() || inter.isReady());
    }

    @Test
    public void adDisabledModeFakesAFinishedAd() throws Exception {
        RemoteConfig.set(new JSONObject("{\"ad_mediation\":{\"adDisabled\":true}}"));
        // Built with no underlying ad. In ad-disabled mode isReady still reports true, and show
        // fakes a completion and a close without a show callback.
        LGMediationAdFullScreenVideoAd full = new MediationFullScreenVideoAd(null, null);
        LGMediationAdInterstitialFullAd inter = new MediationInterstitialFullAd(null, null);
        full.setInteractionCallback(kit.record(LGMediationAdFullScreenVideoAd.InteractionCallback.class));
        inter.setInteractionCallback(kit.record(LGMediationAdInterstitialFullAd.InteractionCallback.class));
        assertTrue(full.isReady() && inter.isReady());
        // The scene overload accepts a null custom scene in this mode.
        full.showFullScreenVideoAd(activity, TTAdConstant.GroMoreRitScenes.CUSTOMIZE_SCENES, null);
        inter.showInterstitialFullAd(activity);
        idle();
        assertEquals("[onVideoComplete, onFullVideoAdClosed, onVideoComplete, onInterstitialFullClosed]", kit.calls.toString());
    }

    @Test
    public void scenesOverloadsHandTheSceneMapToTheAd() throws Exception {
        GMFullVideoAd gm = new GMFullVideoAd(activity, "f1");
        // The GM ads are loaded directly, bypassing the loader, so the wrappers can be checked
        // against the objects they hold.
        gm.loadAd(kit.record(GMAdLoadCallback.class));
        idle();
        new MediationFullScreenVideoAd(gm, null).showFullScreenVideoAd(activity, TTAdConstant.GroMoreRitScenes.CUSTOMIZE_SCENES, "level_end");
        // The scene overload passes the scene type and the custom scene name into the ad's show
        // extras under their two keys.
        assertEquals(TTAdConstant.GroMoreRitScenes.CUSTOMIZE_SCENES, gm.getShowExtras().get(TTAdConstant.GroMoreExtraKey.RIT_SCENES));
        assertEquals("level_end", gm.getShowExtras().get(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES));

        GMRewardAd reward = new GMRewardAd(activity, "r1");
        reward.loadAd(kit.record(GMAdLoadCallback.class));
        idle();
        // The rewarded wrapper does the same with the rewarded ad.
        new RewardVideoAdWrapper(reward, null).showRewardAd(activity, TTAdConstant.GroMoreRitScenes.CUSTOMIZE_SCENES, "level_end");
        assertEquals(TTAdConstant.GroMoreRitScenes.CUSTOMIZE_SCENES, reward.getShowExtras().get(TTAdConstant.GroMoreExtraKey.RIT_SCENES));
        assertEquals("level_end", reward.getShowExtras().get(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES));
    }
}
