package sdk.union.game.base.common.core.utils;

import android.content.res.Resources;

/**
 * Sizes of the system's screen decorations.
 */
public class ScreenUtils {

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looked up in the system's resources, not the app's. An id of 0 means the name is not
        // defined.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
