package com.ss.union.game.sdk.ad.ad_mediation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import testing.Waits;

/**
 * Test help for the mediation ads: records the calls a callback gets, and loads an ad through
 * the loader.
 */
public class AdTestKit {

    /** Each call as "name" or "name[args]", in order. */
    public final List<String> calls = new ArrayList<>();
    /**
     * args[i] holds the raw arguments of calls[i], or null when the method took none.
     */
    public final List<Object[]> args = new ArrayList<>();

    public <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // equals, hashCode and toString go to the kit itself and are not recorded, so printing
            // a proxy adds no call.
            if (m.getDeclaringClass() == Object.class) {
                return m.invoke(this, a);
            }
            calls.add(a == null ? m.getName() : m.getName() + Arrays.toString(a));
            args.add(a);
            // Returning null means only interfaces with void or object-returning methods can be
            // recorded. A primitive return would throw.
            return null;
        }));
    }

    @SuppressWarnings("unchecked")
    public static <T> T load(Consumer<LGMediationAdLoader.LoadListener<T>> load) throws Exception {
        AdTestKit kit = new AdTestKit();
        load.accept(kit.record(LGMediationAdLoader.LoadListener.class));
        // The listener may be called on any thread, so wait until its first call is recorded.
        Waits.until(() -> !kit.calls.isEmpty());
        // A one-argument first call is taken as the loaded ad. A failure call carries more
        // arguments (code and message), so it yields null.
        return kit.args.get(0).length == 1 ? (T) kit.args.get(0)[0] : null;
    }

    public static void idle() {
        // Runs the main-looper tasks that are already due without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
