package lg.sdk.common.core.base.shared.util;

import android.app.Application;
import android.content.Context;

/**
 * Tells the app's main process (named as the package) from its other processes.
 */
public class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        // Application.getProcessName exists from API 28; the main process bears the package name.
        return context.getPackageName().equals(Application.getProcessName());
    }
}
