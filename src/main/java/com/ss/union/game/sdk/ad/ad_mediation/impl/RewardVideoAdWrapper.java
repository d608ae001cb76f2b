/*
 * Adapts a GMRewardAd to the LGMediationAdRewardVideoAd interface and relays the ad's playback
 * events to the caller's InteractionCallback on the UI thread. Both showRewardAd overloads first
 * move onto the main thread, then take one of three paths. In test mode, or when CouponManager
 * allows skipping and couponCount is above zero, the callback gets a completed, verified and
 * closed sequence and no ad plays. Otherwise a listener is bound and the ad is shown. The callback
 * is captured into that listener at show time, so setInteractionCallback must come before
 * showRewardAd.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdMediationConfig;
import com.ss.union.game.sdk.core.base.coupon.callback.LGConsumeCouponCallback;
import com.ss.union.game.sdk.core.base.coupon.event.CrossDiversionEventReporter;
import com.ss.union.game.sdk.core.base.coupon.net.CouponManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import sdk.union.game.base.common.core.utils.ToastUtils;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance wraps one GMRewardAd that may be null; destroy, getPreEcpm, isReady and both show
 * paths check for null before touching it.
 */
public class RewardVideoAdWrapper implements LGMediationAdRewardVideoAd {

    private GMRewardAd rewardAd;
    private final LGMediationAdRewardVideoAdDTO adDto;
    /**
     * Read only when showRewardAd runs; a listener already bound keeps the value it was given, so
     * replacing this field afterwards does not reach that listener.
     */
    private LGMediationAdRewardVideoAd.InteractionCallback callback;

    public RewardVideoAdWrapper(GMRewardAd rewardAd, LGMediationAdRewardVideoAdDTO adDto) {
        this.rewardAd = rewardAd;
        this.adDto = adDto;
    }

    /**
     * Installs a fresh GMRewardedAdListener that posts every event through
     * CBThreadUtils.runOnUIThread, so the caller's callback runs on the UI thread whatever thread
     * the ad reports from. When interactionCallback is null, each event only writes a log line.
     * Each real show calls this again, binding the callback that is current at that moment.
     */
    private void bindRewardListener(GMRewardAd ad, InteractionCallback interactionCallback) {
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                AdLogger.log("showRewardAd() show");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onRewardedAdShow();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardClick() {
                AdLogger.log("showRewardAd() click");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onRewardClick();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardedAdClosed() {
                AdLogger.log("showRewardAd() close");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onRewardedAdClosed();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                AdLogger.log("showRewardAd() complete");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onVideoComplete();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onVideoError() {
                AdLogger.log("showRewardAd() error");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onVideoError();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardVerify(@NonNull final RewardItem rewardItem) {
                // The reward fields are read here, before posting, and copied into finals so the
                // Runnable sees fixed values; a null or empty reward name becomes an empty string.
                final boolean rewardVerify = rewardItem.rewardVerify();
                final float amount = rewardItem.getAmount();
                final String rewardName = TextUtils.isEmpty(rewardItem.getRewardName()) ? "" : rewardItem.getRewardName();
                AdLogger.log("showRewardAd() reward verify rewardVerify= " + rewardVerify + " amount= " + amount + " rewardName= " + rewardName);
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onRewardVerify(rewardVerify, amount, rewardName);
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardedAdShowFail(@NonNull final AdError adError) {
                // 错误转义
                AdLogger.log("showRewardAd() onRewardedAdShowFail code = " + adError.code + "--message = " + adError.message);
                // The failure goes to the shared error conversion service with category "03"
                // before the callback hears of it; splash show failures use the same category.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", adError.code, adError.message));
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onRewardedAdShowFail(adError.code, adError.message);
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                AdLogger.log("showRewardAd() skip");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onSkippedVideo();
                        } else {
                            AdLogger.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }
        });
    }


    @Override
    public void destroy() {
        // Does nothing when no ad was supplied.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }


    @Override
    public String getPreEcpm() {
        // Without an ad the price is an empty string, never null.
        if (rewardAd == null) {
            return "";
        }
        return rewardAd.getPreEcpm();
    }

    @Override
    public boolean isReady() {
        // Test mode reports ready even when rewardAd is null, matching showRewardAd, which never
        // touches the ad in test mode.
        if (AdMediationConfig.isTestMode()) {
            return true;
        }
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        // Only stored here; it takes effect at the next showRewardAd, where it is bound into the
        // listener or called directly on the test and skip paths.
        this.callback = callback;
    }

    @Override
    @MainThread
    public void showRewardAd(final Activity activity) {
        // Off the main thread the call is reposted to the UI thread and this invocation returns at
        // once, so all checks below run later on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // 试图在非主线程调用，转到主线程调用
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    RewardVideoAdWrapper.this.showRewardAd(activity);
                }
            });
            return;
        }
        // Test mode fakes a full view. The callback receives complete, then a verified reward of
        // amount 1 named "1", then close, all synchronously. No ad plays and no coupon is used.
        if (AdMediationConfig.isTestMode()) {
            if (callback != null) {
                callback.onVideoComplete();
                callback.onRewardVerify(true, 1f, "1");
                callback.onRewardedAdClosed();
            }
            return;
        }


        // With skipping enabled and couponCount above zero, the caller is rewarded at once in the
        // same order as test mode, a toast is shown, and only then is the coupon consumed. A
        // consume failure is just logged and reported, so the reward already granted stands. On
        // success, checkCoupon is called.
        if (CouponManager.enableSkipCoupon() && CouponManager.couponCount > 0) {
            if (callback != null) {
                callback.onVideoComplete();
                callback.onRewardVerify(true, 1f, "1");
                callback.onRewardedAdClosed();
            }
            ToastUtils.getInstance().show("\u5df2\u6d88\u8017\u4e00\u5f20\u514d\u5e7f\u544a\u5238\uff0c\u4e3a\u4f60\u8df3\u8fc7\u5e7f\u544a");
            CouponManager.consumeCoupon(new LGConsumeCouponCallback() {
                @Override
                public void onConsumeFail() {
                    AdLogger.log("\u6d88\u8017\u5e7f\u544a\u5238\u5931\u8d25");
                    CrossDiversionEventReporter.reportConsumeFail("consume_request_fail");
                }

                @Override
                public void onConsumeSuccess() {
                    AdLogger.log("\u6d88\u8017\u5e7f\u544a\u5238\u6210\u529f");
                    CouponManager.checkCoupon();
                }
            });
        } else {
            AdLogger.log("showRewardAd() start");
            // With a null rewardAd nothing is shown and the callback never hears anything.
            if (rewardAd != null) {
                bindRewardListener(rewardAd, callback);
                rewardAd.showRewardAd(activity);
                // After starting a real ad, checkCoupon runs whenever skipping is enabled, the
                // same call made after a successful consume.
                if (CouponManager.enableSkipCoupon()) {
                    CouponManager.checkCoupon();
                }
            }
        }
    }


    @Override
    public void showRewardAd(final Activity activity, final TTAdConstant.GroMoreRitScenes scenes, final String customizeRitScenes) {
        // Same thread hop as the single-argument overload; scenes and customizeRitScenes are
        // captured so the reposted call keeps them.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // 试图在非主线程调用，转到主线程调用
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    RewardVideoAdWrapper.this.showRewardAd(activity, scenes, customizeRitScenes);
                }
            });
            return;
        }
        // Here, and on the coupon path below, the verified reward is reported before
        // onVideoComplete. The single-argument overload reports it after, so callers get the same
        // three events in an order that depends on the overload they used.
        if (AdMediationConfig.isTestMode()) {
            if (callback != null) {
                callback.onRewardVerify(true, 1f, "1");
                callback.onVideoComplete();
                callback.onRewardedAdClosed();
            }
            return;
        }

        if (CouponManager.enableSkipCoupon() && CouponManager.couponCount > 0) {
            if (callback != null) {
                callback.onRewardVerify(true, 1f, "1");
                callback.onVideoComplete();
                callback.onRewardedAdClosed();
            }
            ToastUtils.getInstance().show("\u5df2\u6d88\u8017\u4e00\u5f20\u514d\u5e7f\u544a\u5238\uff0c\u4e3a\u4f60\u8df3\u8fc7\u5e7f\u544a");
            CouponManager.consumeCoupon(new LGConsumeCouponCallback() {
                @Override
                public void onConsumeFail() {
                    AdLogger.log("\u6d88\u8017\u5e7f\u544a\u5238\u5931\u8d25");
                    CrossDiversionEventReporter.reportConsumeFail("consume_request_fail");
                }

                @Override
                public void onConsumeSuccess() {
                    AdLogger.log("\u6d88\u8017\u5e7f\u544a\u5238\u6210\u529f");
                    CouponManager.checkCoupon();
                }
            });
        } else {
            // Without a scene, the single-argument overload handles the call; it runs its own
            // test-mode and coupon checks again before showing the ad.
            if (scenes == null) {
                showRewardAd(activity);
            } else {
                // The scene and the custom scene name reach the SDK in an extra map keyed by
                // GroMoreExtraKey; customizeRitScenes is put in even when it is null.
                Map<TTAdConstant.GroMoreExtraKey, Object> map = new HashMap<>();
                map.put(TTAdConstant.GroMoreExtraKey.RIT_SCENES, scenes);
                map.put(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES, customizeRitScenes);
                AdLogger.log("showRewardAd() with scenes start");

                if (rewardAd != null) {
                    bindRewardListener(rewardAd, callback);
                    rewardAd.showRewardAd(activity, map);
                    if (CouponManager.enableSkipCoupon()) {
                        CouponManager.checkCoupon();
                    }
                }
            }

        }
    }
}
