/*
 * Turns each ad lifecycle step (reward, interstitial, native, banner and splash) into a fixed
 * event key passed to EventNetManager.eventReport. The methods are static, take no arguments and
 * keep no state. Show, success and follow-up events are therefore only as ordered as the ad code
 * that calls them, and nothing here checks that a show came before its success.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.core.event.net.EventNetManager;

public class AdEventReporter {
    /**
     * 广告激励 弹出
     */
    private static final String KEY_AD_REWARD_SHOW = "lgss_ad_reward_show";

    /**
     * 广告激励 弹出成功
     */
    private static final String KEY_AD_REWARD_SHOW_SUCCESS = "lgss_ad_reward_show_success";

    /**
     * 广告激励 奖励发放成功
     */
    private static final String KEY_AD_REWARD_BONUS_SUCCESS = "lgss_ad_reward_bonus_success";

    /**
     * 广告插屏 弹出
     */
    private static final String KEY_AD_INTERSTITIAL_SHOW = "lgss_ad_interstitial_show";

    /**
     * 广告插屏 弹出成功
     */
    private static final String KEY_AD_INTERSTITIAL_SHOW_SUCCESS = "lgss_ad_interstitial_show_success";

    /**
     * 广告插屏 跳过成功
     */
    private static final String KEY_AD_INTERSTITIAL_SKIP_SUCCESS = "lgss_ad_interstitial_skip_success";

    /**
     * 广告插屏 跳转成功
     */
    private static final String KEY_AD_INTERSTITIAL_JUMP_SUCCESS = "lgss_ad_interstitial_jump_success";

    /**
     * 广告native 弹出
     */
    private static final String KEY_AD_NATIVE_SHOW = "lgss_ad_native_show";

    /**
     * 广告native 弹出成功
     */
    private static final String KEY_AD_NATIVE_SHOW_SUCCESS = "lgss_ad_native_show_success";

    /**
     * 广告banner 广告关闭
     */
    private static final String KEY_AD_BANNER_TIPS_CLOSE = "lgss_ad_banner_tips_close";

    /**
     * 广告banner 广告跳转
     */
    private static final String KEY_AD_BANNER_JUMP_SUCCESS = "lgss_ad_banner_jump_success";

    /**
     * 广告开屏 跳转成功
     */
    private static final String KEY_AD_SPLASH_JUMP_SUCCESS = "lgss_ad_splash_jump_success";

    /**
     * 广告开屏跳过 倒计时结束关闭成功
     */
    private static final String KEY_AD_SPLASH_JUMP_CUTDOWN_CLOSE_SUCCESS = "lgss_ad_splash_jump_cutdown_close_success";

    /**
     * 广告开屏 跳过 关闭成功
     */
    private static final String KEY_AD_SPLASH_JUMP_CLOSE_SUCCESS = "lgss_ad_splash_jump_close_success";

    /**
     * 广告开屏 展示成功
     */
    private static final String KEY_AD_SPLASH_SHOW_SUCCESS = "lgss_ad_splash_show_success";

    /**
     * 广告开屏 跳过成功
     */
    private static final String KEY_AD_SPLASH_SKIP_SUCCESS = "lgss_ad_splash_skip_success";

    /**
     * The reward ad has separate show, show-success and bonus events, so a drop between show and
     * show-success, or between show-success and bonus, shows up only if callers report each step.
     */
    public static void reportAdRewardShow() {
        EventNetManager.eventReport(KEY_AD_REWARD_SHOW);
    }

    public static void reportAdRewardShowSuccess() {
        EventNetManager.eventReport(KEY_AD_REWARD_SHOW_SUCCESS);
    }

    public static void reportAdRewardBonusSuccess() {
        EventNetManager.eventReport(KEY_AD_REWARD_BONUS_SUCCESS);
    }

    /**
     * Interstitial show and show-success are separate events, and skip and jump are distinct
     * outcomes, each with its own key.
     */
    public static void reportAdInterstitialShow() {
        EventNetManager.eventReport(KEY_AD_INTERSTITIAL_SHOW);
    }

    public static void reportAdInterstitialShowSuccess() {
        EventNetManager.eventReport(KEY_AD_INTERSTITIAL_SHOW_SUCCESS);
    }

    public static void reportAdInterstitialSkipSuccess() {
        EventNetManager.eventReport(KEY_AD_INTERSTITIAL_SKIP_SUCCESS);
    }

    public static void reportAdInterstitialJumpSuccess() {
        EventNetManager.eventReport(KEY_AD_INTERSTITIAL_JUMP_SUCCESS);
    }

    /**
     * Native ads report only a show and a show-success, and this class has no close, skip or click
     * key for them.
     */
    public static void reportAdNativeShow() {
        EventNetManager.eventReport(KEY_AD_NATIVE_SHOW);
    }

    public static void reportAdNativeShowSuccess() {
        EventNetManager.eventReport(KEY_AD_NATIVE_SHOW_SUCCESS);
    }

    /**
     * Banner events cover only close and jump, and this class has no show event for banners.
     */
    public static void reportAdBannerTipsClose() {
        EventNetManager.eventReport(KEY_AD_BANNER_TIPS_CLOSE);
    }

    public static void reportAdBannerJumpSuccess() {
        EventNetManager.eventReport(KEY_AD_BANNER_JUMP_SUCCESS);
    }

    /**
     * Splash has five keys: jump, show, skip and two close variants, one after the countdown ends
     * and one after a skip. The two close methods report different strings,
     * lgss_ad_splash_jump_cutdown_close_success and lgss_ad_splash_jump_close_success, so the
     * caller must know which path closed the splash.
     */
    public static void reportAdSplashJumpSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_JUMP_SUCCESS);
    }

    public static void reportAdSplashJumpCutDownCloseSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_JUMP_CUTDOWN_CLOSE_SUCCESS);
    }

    public static void reportAdSplashJumpCloseSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_JUMP_CLOSE_SUCCESS);
    }

    public static void reportAdSplashShowSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_SHOW_SUCCESS);
    }

    public static void reportAdSplashSkipSuccess() {
        EventNetManager.eventReport(KEY_AD_SPLASH_SKIP_SUCCESS);
    }
}
