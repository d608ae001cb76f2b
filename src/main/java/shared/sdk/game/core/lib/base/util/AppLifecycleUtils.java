/*
 * Keeps a process-wide count of started activities and remembers the activity most recently
 * created, started or resumed, fed by one set of lifecycle callbacks per registered Application.
 * Listeners hear onForeground when the count leaves zero and onBackground when it returns to zero.
 */
package shared.sdk.game.core.lib.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the game's activities: which one is in front, and when the app goes to the foreground
 * (its first activity starts) or the background (its last one stops).
 */
public class AppLifecycleUtils {

    public interface AppStatusListener {
        void onForeground(Activity activity);

        void onBackground();
    }

    /**
     * Copy-on-write, so a listener may be added while others are being notified. A listener added
     * twice is notified twice.
     */
    private static final List<AppStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static Application registered;
    /**
     * The number of activities between started and stopped, counting only those started after
     * register.
     */
    private static int started;

    public static synchronized void register(Application application) {
        // Only the same Application is skipped; registering a different one adds another set of
        // callbacks.
        if (registered == application) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                topActivity = new WeakReference<>(activity);
                // The post-increment tests the old value, so only the step from 0 to 1 notifies,
                // as when the first activity starts or the app returns from the background.
                if (started++ == 0) {
                    for (AppStatusListener listener : listeners) {
                        listener.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count at zero when a stop arrives for an activity that was
                // started before register.
                if (started > 0 && --started == 0) {
                    for (AppStatusListener listener : listeners) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the current one, so a newer front
                // activity is kept.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** The activity most recently brought to the front, or null. */
    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static void addAppStatusListener(AppStatusListener listener) {
        listeners.add(listener);
    }
}
