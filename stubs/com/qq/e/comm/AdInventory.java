package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * Part of the stand-in for the com.qq.e ad SDK, with no counterpart in it: what the stand-in
 * network has to give. A slot id fills at the eCPM the host set for it with {@link #fill}, its
 * answer coming after the slot's latency; a slot without one gets no ad (error {@link #NO_FILL}) at
 * once. The win and loss notices the ads receive are
 * kept in order in {@link #NOTICES}. Answers reach the app on the main thread, as the SDK's do.
 */
public final class AdInventory {

    public static final int NO_FILL = 6000;

    /** Every win/loss notice, as "posId win {params}" or "posId loss {params}". */
    public static final List<String> NOTICES = new CopyOnWriteArrayList<>();

    private static final Map<String, Integer> ECPM = new ConcurrentHashMap<>();
    private static final Map<String, Long> LATENCY = new ConcurrentHashMap<>();

    public static void fill(String posId, int ecpm) {
        fill(posId, ecpm, 0);
    }

    public static void fill(String posId, int ecpm, long latencyMillis) {
        ECPM.put(posId, ecpm);
        LATENCY.put(posId, latencyMillis);
    }

    public static void clear() {
        ECPM.clear();
        LATENCY.clear();
        NOTICES.clear();
    }

    public static void notice(String posId, String kind, Map<String, Object> params) {
        NOTICES.add(posId + " " + kind + " " + new TreeMap<>(params));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Answers a load of the slot after the slot's latency: with the eCPM it fills at, or with no
     * ad.
     */
    public static void load(final String posId, final IntConsumer onFill, final Consumer<AdError> onNoFill) {
        Long latency = LATENCY.get(posId);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Integer fill = ECPM.get(posId);
                if (fill == null) {
                    onNoFill.accept(new AdError(NO_FILL, "no ad for " + posId));
                } else {
                    onFill.accept(fill);
                }
            }
        }, latency == null ? 0 : latency);
    }
}
