package example;

import static example.ExampleGame.waitFor;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.qq.e.comm.AdInventory;
import com.qq.e.comm.managers.GDTAdSdk;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBBannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The client-bidding host example: once the SDK's init (ExampleGame) has started the com.qq.e
 * network from the SDK settings, it plays the mediation SDK's part for the settings' banner slot
 * cb_slot_1. The network fills the slot's two network slots at two prices, the slot loads through
 * CBBannerAdapter, and the example prints what the adapter reported (the winning price), tells it
 * that it won and prints the win/loss notices the network got.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleBidding {

    @Test
    public void start() throws Exception {
        new ExampleGame().start();
        // Waits until the network has an app id, which shows that init has started it, before any
        // slot is filled.
        waitFor(() -> GDTAdSdk.getAppId() != null);
        // The two network slots of cb_slot_1 get bids of 120 and 300, so the adapter is expected
        // to report 300.
        AdInventory.fill("4000000001", 120);
        AdInventory.fill("4000000002", 300);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CBBannerAdapter banner = new CBBannerAdapter();
        banner.hostLoad(game, new GMAdSlotBanner(), new GMCustomServiceConfig("cb_slot_1", 0, 1));
        // Loading alone sends the network one notice, so exactly one must be in before the win is
        // passed on.
        waitFor(() -> !banner.reported.isEmpty() && AdInventory.NOTICES.size() == 1);
        System.out.println("Banner adapter reported: " + banner.reported);
        // Passes the win at the reported 300, which should add the second notice.
        banner.receiveBidResult(true, 300, 0, null);
        waitFor(() -> AdInventory.NOTICES.size() == 2);
        System.out.println("Network notices: " + AdInventory.NOTICES);
    }
}
