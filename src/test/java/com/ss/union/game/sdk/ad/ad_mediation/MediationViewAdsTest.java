/*
 * Drives splash and native ads from the mediation loader inside a Robolectric activity. Each test
 * checks the callbacks the ads fire, the windows and views they add and remove, and the events
 * logged under the "AppLog" tag. Each test loads an ad through AdTestKit.load, attaches recording
 * callbacks from the shared kit, and idles the main looper so posted work runs before it asserts.
 * The kit's calls list holds callback names in firing order, with their arguments in brackets.
 * Window checks compare the window manager's view count against a count taken before the ad is
 * shown.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import static com.ss.union.game.sdk.ad.ad_mediation.AdTestKit.idle;
import static com.ss.union.game.sdk.ad.ad_mediation.AdTestKit.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.common.util.DimenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import shared.sdk.core.base.common.internal.util.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class MediationViewAdsTest {

    /**
     * Built fresh in setUp for each test, so finishing it in one test does not affect another.
     */
    private Activity activity;
    /**
     * JUnit creates a new test instance per method, so calls and args start empty in every test.
     */
    private final AdTestKit kit = new AdTestKit();

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The recording callback is attached only after the load completes, so only show-time
     * callbacks reach kit.calls.
     */
    private LGMediationAdSplashAd splash(String codeId, String fallbackId) throws Exception {
        LGMediationAdSplashAdDTO dto = new LGMediationAdSplashAdDTO();
        dto.codeID = codeId;
        dto.defaultAdRitId = fallbackId;
        LGMediationAdSplashAd ad = load(l -> LGMediationAdLoader.loadSplashAd(activity, dto, l));
        ad.setInteractionCallback(kit.record(LGMediationAdSplashAd.InteractionCallback.class));
        return ad;
    }

    private List<View> windows() {
        // The shadow keeps every view added through the activity's window manager, so a size
        // change shows a splash window being added or removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private static String events() {
        // Joins every message logged so far under "AppLog", one per line, so a test can search for
        // a single event with contains.
        return ShadowLog.getLogsForTag("AppLog").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void splashShowsInItsOwnWindowAndSkipRemovesItOnce() throws Exception {
        LGMediationAdSplashAd ad = splash("s1", null);
        int before = windows().size();
        ad.showSplashAd(activity);
        // The second show call must be ignored: the test expects exactly one new window and a
        // single onAdShow.
        ad.showSplashAd(activity);
        idle();
        assertEquals(before + 1, windows().size());
        View window = windows().get(before);
        assertEquals("[onAdShow]", kit.calls.toString());
        window.findViewWithTag("skip").performClick();
        // Advancing ten seconds lets the dismiss and window removal run, and lets the splash timer
        // fire. The timer must not add a second onAdDismiss after a skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[onAdShow, onAdSkip, onAdDismiss]", kit.calls.toString());
        assertEquals(before, windows().size());
        // Each event is logged as its name followed by a JSON object holding ad_type and code_id.
        assertTrue(events().contains("ad_show {\"ad_type\":\"splash\",\"code_id\":\"s1\"}"));
        assertTrue(events().contains("ad_skip {\"ad_type\":\"splash\",\"code_id\":\"s1\"}"));
    }

    @Test
    public void splashDismissesItselfWhenItsTimeIsUp() throws Exception {
        LGMediationAdSplashAd ad = splash("s2", null);
        int before = windows().size();
        ad.showSplashAd(activity);
        // With no skip click, the ten-second idle lets the splash's own timer dismiss it, which
        // logs ad_close instead of ad_skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Destroying an already dismissed splash adds no callback.
        ad.destroy();
        assertEquals("[onAdShow, onAdDismiss]", kit.calls.toString());
        assertEquals(before, windows().size());
        assertTrue(events().contains("ad_close {\"ad_type\":\"splash\",\"code_id\":\"s2\"}"));
    }

    @Test
    public void splashWhoseAdUnitFailsLoadsFromItsFallback() throws Exception {
        // The empty codeID makes the primary load fail, but an ad still arrives from the
        // defaultAdRitId rit and can be shown.
        LGMediationAdSplashAd ad = splash("", "s_fallback");
        ad.showSplashAd(activity);
        idle();
        assertEquals("onAdShow", kit.calls.get(0));
    }

    @Test
    public void splashThatFailsToShowTakesDownItsWindow() throws Exception {
        LGMediationAdSplashAd ad = splash("s3", null);
        int before = windows().size();
        ad.showSplashAd(activity);
        // Finishing the activity before the looper runs the posted show makes the show fail with
        // code 2. The failure is followed by onAdDismiss, and the window is still removed.
        activity.finish();
        idle();
        assertEquals("[onAdShowFail[2, activity is not showing], onAdDismiss]", kit.calls.toString());
        assertEquals(before, windows().size());
    }

    @Test
    public void nativeAdRendersIsPlacedSizedAndReachesTheGame() throws Exception {
        LGMediationAdNativeAdDTO dto = new LGMediationAdNativeAdDTO();
        dto.codeID = "n1";
        LGMediationAdNativeAd ad = load(l -> LGMediationAdLoader.loadNativeAd(activity, dto, l));
        ad.setNativeCallback(kit.record(LGMediationAdNativeAd.NativeCallback.class));
        ad.setVideoCallback(kit.record(LGMediationAdNativeAd.VideoCallback.class));
        ad.setDislikeCallback(activity, kit.record(LGMediationAdNativeAd.DislikeCallback.class));
        // The network name stays null until the ad has been rendered and shown.
        assertNull(ad.getAdnName());
        ad.render();
        idle();
        // kit.args keeps each call's argument array. The first call is onRenderSuccess, whose two
        // floats are the rendered width and height in dp.
        float width = (Float) kit.args.get(0)[0];
        float height = (Float) kit.args.get(0)[1];

        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ad.showNativeAd(parent);
        idle();
        View frame = parent.getChildAt(0);
        // The frame added to the parent is sized in pixels by converting the rendered dp size with
        // dp2px.
        assertEquals(DimenUtils.dp2px(width), frame.getLayoutParams().width);
        assertEquals(DimenUtils.dp2px(height), frame.getLayoutParams().height);
        // Clicking the view tagged "dislike" reports onClose with index 0 and the reason text.
        frame.findViewWithTag("dislike").performClick();
        idle();
        assertEquals("[onRenderSuccess[" + width + ", " + height + "], onAdShow, onVideoStart, onVideoCompleted, "
                + "onClose[0, not interested]]", kit.calls.toString());
        assertEquals("stand-in", ad.getAdnName());
        assertEquals("n1", ad.getSlotId());

        // Showing at an activity position adds a new child to the content view after parent, with
        // left and top margins 10 and 20. The ad view leaves the first frame, which ends up with
        // no children.
        ad.showNativeAd(activity, 10, 20);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup.MarginLayoutParams placed = (ViewGroup.MarginLayoutParams) content.getChildAt(1).getLayoutParams();
        assertEquals(10, placed.leftMargin);
        assertEquals(20, placed.topMargin);
        assertEquals(0, ((ViewGroup) frame).getChildCount());
        // destroy removes the placed view, leaving parent as the content view's only child.
        ad.destroy();
        assertEquals(1, content.getChildCount());
        assertSame(parent, content.getChildAt(0));

        // A second load from the same DTO is ready without rendering. Destroying it clears
        // isReady.
        LGMediationAdNativeAd unshown = load(l -> LGMediationAdLoader.loadNativeAd(activity, dto, l));
        assertTrue(unshown.isReady());
        unshown.destroy();
        assertFalse(unshown.isReady());
    }
}
