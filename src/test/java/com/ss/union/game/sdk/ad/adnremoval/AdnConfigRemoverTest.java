/*
 * Calls AdnConfigRemover.removeAdn with "admob" and "unity" and checks that the BANNER,
 * REWARD_VIDEO and NATIVE sets of DefaultAdapterClasses each keep only "ylh". LOADED_NETWORKS,
 * which the remover must leave as it is, still holds "admob".
 */
package com.ss.union.game.sdk.ad.adnremoval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.adapter.config.DefaultAdapterClasses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AdnConfigRemoverTest {

    @Test
    public void removesTheNamesFromEverySetFieldAndNothingElse() {
        new AdnConfigRemover().removeAdn(new HashSet<>(Arrays.asList("admob", "unity")));

        assertEquals(Collections.singleton("ylh"), DefaultAdapterClasses.BANNER);
        assertEquals(Collections.singleton("ylh"), DefaultAdapterClasses.REWARD_VIDEO);
        assertEquals(Collections.singleton("ylh"), DefaultAdapterClasses.NATIVE);
        // This check is what "nothing else" means in the test name: this field keeps the removed
        // name.
        assertTrue(DefaultAdapterClasses.LOADED_NETWORKS.contains("admob"));
    }
}
