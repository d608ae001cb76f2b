package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.ss.union.game.sdk.common.util.ResourceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shared.sdk.core.base.common.internal.util.ContextHolder;
import shared.sdk.game.core.lib.base.util.AppLifecycleUtils;

/**
 * The game's side under Robolectric: the held Context and lifecycle tracker set as at SDK init,
 * a plain Activity in front, and the views of the SDK dialog on top.
 */
public class Host {

    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The held context and the lifecycle tracker are set before the activity is built, so the
        // tracker sees it created.
        ContextHolder.setContext(app);
        AppLifecycleUtils.register(app);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest dialog, or null when none is showing. */
    public static Dialog dialog() {
        // Posted shows and dismisses run first, so the answer reflects them.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static <T extends View> T view(String idName) {
        // Throws NullPointerException when no dialog is showing.
        return dialog().findViewById(ResourceUtils.getIdByName(idName));
    }

    public static void click(String idName) {
        view(idName).performClick();
        // Work posted by the click runs before the test goes on.
        idle();
    }
}
