package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;

/**
 * Not a type of the mediation SDK: the part its ad stand-ins share. An ad is made for an ad unit
 * id and loads on request (on the main thread; an empty id fails). It is ready once loaded, until
 * it is shown or destroyed, and plays its events on the main thread; destroy drops the events
 * still pending.
 */
public abstract class StandInAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Activity activity;
    protected final String adUnitId;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    protected StandInAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdLoadCallback callback) {
        load(adUnitId, callback);
    }

    /** Loads from the given ad unit: the ad's own, or a fallback. */
    protected void load(final String unitId, final GMAdLoadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    callback.onAdLoadFail(new AdError(1, "ad unit id is empty"));
                } else {
                    loaded = true;
                    callback.onAdLoaded();
                }
            }
        });
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    /** No auction runs here, so the loaded ad's price is 0. */
    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        destroyed = true;
        MAIN.removeCallbacksAndMessages(this);
    }

    /** Why the ad cannot be shown in this activity, or null when it can (it is then used up). */
    protected AdError startShow(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return new AdError(2, "activity is not showing");
        }
        if (!isReady()) {
            return new AdError(3, "ad is not ready");
        }
        shown = true;
        return null;
    }

    /** Posts the events in order, after delayMillis. */
    protected void play(long delayMillis, Runnable... events) {
        for (Runnable event : events) {
            MAIN.postAtTime(event, this, SystemClock.uptimeMillis() + delayMillis);
        }
    }
}
