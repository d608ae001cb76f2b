package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ss.union.game.sdk.core.base.init.provider.LGSDKInitContentProvider;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The host example: a game that loads the SDK under Robolectric. It starts the server stand-in,
 * lets Android create the SDK's provider, opens its own Activity, calls SdkInitializer.init and
 * prints what the callback returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void start() throws Exception {
        // The server has to run before the provider starts, and finally stops it even if init
        // throws.
        GameServer server = GameServer.startForSdk();
        try {
            // Android creates the provider before any Activity. Idle then runs whatever the
            // provider posted to the main looper.
            Robolectric.setupContentProvider(LGSDKInitContentProvider.class);
            shadowOf(Looper.getMainLooper()).idle();
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            final StringBuilder result = new StringBuilder();
            // Whichever callback fires first writes into result. An empty result means no callback
            // has fired yet.
            SdkInitializer.init(game, new LGSdkInitCallback() {
                @Override
                public void onInitSuccess(String uid, String accessToken, String userInfo, String loginAccount) {
                    result.append("onInitSuccess uid='").append(uid).append("' loginAccount='").append(loginAccount).append("'");
                }

                @Override
                public void onInitFailed(int code, String message) {
                    result.append("onInitFailed ").append(code).append(" ").append(message);
                }
            });
            waitFor(() -> result.length() > 0);
            // If nothing arrives within 20 s, result stays empty and prints as "no answer".
            System.out.println("SDK init: " + (result.length() == 0 ? "no answer" : result));
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until done holds, or for 20 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before the deadline, so one that already holds returns without
        // idling. A timeout returns silently, and the caller cannot tell it apart from success.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The 10 ms pause gives other threads time to post back to the looper.
            Thread.sleep(10);
        }
    }
}
