/*
 * Checks that the CpsAdReplacer singleton rewrites ad code ids from the cps section of
 * RemoteConfig. With cps.enable true, ids found in codeIdMap are swapped in DTOs, both codeID and
 * defaultAdRitId, and in AdSlot code ids. Unmapped ids pass through unchanged. Without enable, the
 * map is not applied at all.
 */
package com.ss.union.game.sdk.ad.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpsAdReplacerTest {

    /**
     * The same singleton serves every test, so results depend only on the RemoteConfig each test
     * sets.
     */
    private final CpsAdReplacer replacer = CpsAdReplacer.getInstance();

    @After
    public void tearDown() {
        // RemoteConfig is global. Clearing it keeps one test's cps map from reaching the next.
        RemoteConfig.set(null);
    }

    private static LGMediationAdSplashAdDTO splash(String codeId, String fallbackId) {
        LGMediationAdSplashAdDTO dto = new LGMediationAdSplashAdDTO();
        dto.codeID = codeId;
        dto.defaultAdRitId = fallbackId;
        return dto;
    }

    @Test
    public void mappedIdsAreSwappedInPlaceAndOthersLeftAlone() throws Exception {
        RemoteConfig.set(new JSONObject("{\"cps\":{\"enable\":true,\"codeIdMap\":{\"a\":\"A\",\"fa\":\"FA\"}}}"));
        LGMediationAdSplashAdDTO dto = splash("a", "fa");
        // replaceDto returns the very DTO it was given, with its ids changed in place.
        assertSame(dto, replacer.replaceDto(dto));
        assertEquals("A", dto.codeID);
        assertEquals("FA", dto.defaultAdRitId);
        // replaceSlot maps the AdSlot code id through the same codeIdMap as the DTOs.
        assertEquals("A", replacer.replaceSlot(new AdSlot("a")).getCodeId());

        LGMediationAdRewardVideoAdDTO other = new LGMediationAdRewardVideoAdDTO();
        other.codeID = "b";
        // A different DTO type goes through replaceDto too, but "b" has no entry, so it is kept.
        assertEquals("b", replacer.replaceDto(other).codeID);
        assertEquals("b", replacer.replaceSlot(new AdSlot("b")).getCodeId());
    }

    @Test
    public void nothingIsSwappedWhileCpsIsOff() throws Exception {
        // The cps section has a map but no enable flag, which counts as off.
        RemoteConfig.set(new JSONObject("{\"cps\":{\"codeIdMap\":{\"a\":\"A\"}}}"));
        assertEquals("a", replacer.replaceDto(splash("a", "a")).codeID);
        assertEquals("a", replacer.replaceSlot(new AdSlot("a")).getCodeId());
    }
}
