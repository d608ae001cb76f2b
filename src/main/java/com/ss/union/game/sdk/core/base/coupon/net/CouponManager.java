package com.ss.union.game.sdk.core.base.coupon.net;

import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.coupon.callback.LGConsumeCouponCallback;

import app.cache.facade.CacheFacade;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheCallback;

import org.json.JSONObject;

/**
 * Skip-ad coupons (免广告券): a rewarded ad may be skipped with one while the SDK settings'
 * "coupon" section has {@code enableSkipCoupon} on (default off). The server keeps the coupons:
 * the count is asked from it and a used coupon is spent on it.
 */
public class CouponManager {

    /**
     * Built once, at class load, on the host current then. A later environment switch does not
     * change these two URLs.
     */
    public static final String COUNT_PATH = LGUris.path("/game_sdk/light_game/coupon/count");
    public static final String CONSUME_PATH = LGUris.path("/game_sdk/light_game/coupon/consume");

    /** The coupons left, as the server last said. */
    public static volatile int couponCount;

    public static boolean enableSkipCoupon() {
        // Off when the "coupon" section or the key is missing.
        return RemoteConfig.section("coupon").optBoolean("enableSkipCoupon", false);
    }

    /** Asks the server how many coupons are left and keeps the answer in couponCount. */
    public static void checkCoupon() {
        CacheFacade.getJson(COUNT_PATH).request(new CacheCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A missing "count" reads as 0 (the optInt default), that is, none left.
                couponCount = data.optInt("count");
            }

            // On failure the last known count is kept.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /** Spends one coupon on the server; a refusal or a failed request is a failed consume. */
    public static void consumeCoupon(final LGConsumeCouponCallback callback) {
        // The callback must not be null, since both outcomes call it. The body is an empty JSON
        // object.
        CacheFacade.getJson(CONSUME_PATH).jsonBody("{}").request(new CacheCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // couponCount is not lowered here. It keeps the old value until checkCoupon() runs
                // again.
                callback.onConsumeSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                // The code and message are dropped. The callback only learns that the consume
                // failed.
                callback.onConsumeFail();
            }
        });
    }
}
