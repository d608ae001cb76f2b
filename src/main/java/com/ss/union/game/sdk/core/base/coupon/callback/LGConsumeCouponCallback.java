package com.ss.union.game.sdk.core.base.coupon.callback;

/**
 * Hears whether the server spent a skip-ad coupon.
 */
public interface LGConsumeCouponCallback {

    /**
     * Called when the server refused the consume or the request failed.
     */
    void onConsumeFail();

    /**
     * Called when the server answered with success.
     */
    void onConsumeSuccess();
}
