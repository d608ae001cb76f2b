/*
 * Wraps a mediation SDK interstitial full-screen ad (GMInterstitialFullAd) behind the
 * LGMediationAdInterstitialFullAd interface. It uses the same flow as the full-screen video
 * wrapper: check isReady, set an interaction callback, then call showInterstitialFullAd. That call
 * hops to the main thread, fakes completion when ads are disabled, and otherwise binds a new SDK
 * listener before showing. The listener forwards show, click, complete, error, skip, close and
 * show-fail to the callback on the UI thread. Opened, left-application and reward-verify events
 * are only logged, and show failures are also reported to the error-convert service.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdMediationConfig;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

/**
 * 插全屏广告
 */
public class MediationInterstitialFullAd implements LGMediationAdInterstitialFullAd {
    private final LGMediationAdInterstitialFullAdDTO adDto;

    /**
     * Captured when showInterstitialFullAd binds the listener, so it must be set before showing to
     * receive that show's events.
     */
    private LGMediationAdInterstitialFullAd.InteractionCallback callback;
    /**
     * Wrapped SDK ad; every method that uses it guards against null.
     */
    private GMInterstitialFullAd gmInterstitialFullAd;

    public MediationInterstitialFullAd(GMInterstitialFullAd gmInterstitialFullAd, LGMediationAdInterstitialFullAdDTO adDto) {
        this.gmInterstitialFullAd = gmInterstitialFullAd;
        this.adDto = adDto;
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // A null ad makes destroy a no-op.
        if (gmInterstitialFullAd != null) {
            gmInterstitialFullAd.destroy();
        }
    }

    /**
     * 返回ecpm
     *
     * @return ecpm
     */
    @Override
    public String getPreEcpm() {
        // With no wrapped ad, an empty string is returned instead of null.
        if (gmInterstitialFullAd == null) {
            return "";
        }
        return gmInterstitialFullAd.getPreEcpm();
    }

    /**
     * 返回是否加载成功
     *
     * @return 广告是否有效
     */
    @Override
    public boolean isReady() {
        // Returns true while ads are disabled so that callers proceed to show, where a completed
        // view is simulated.
        if (AdMediationConfig.isAdDisabled()) {
            return true;
        }
        return null != gmInterstitialFullAd && gmInterstitialFullAd.isReady();
    }

    /**
     * 设置全屏插屏广告交互监听
     *
     * @param interactionCallback 行为监听回调
     */
    @Override
    public void setInteractionCallback(LGMediationAdInterstitialFullAd.InteractionCallback interactionCallback) {
        // Only stores the callback; it takes effect at the next show call.
        this.callback = interactionCallback;
    }

    /**
     * 展示广告
     *
     * @param activity 展示广告Activity
     */
    @Override
    public void showInterstitialFullAd(final Activity activity) {
        // Called off the main thread, the method reposts itself to the UI thread with the same
        // activity and returns at once.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitialFullAd(activity);
                }
            });
            return;
        }
        // Ads disabled: the callback receives onVideoComplete and then onInterstitialFullClosed
        // directly, so the game flow continues as after a real view; a null callback gets nothing.
        if (AdMediationConfig.isAdDisabled()) {
            if (callback != null) {
                callback.onVideoComplete();
                callback.onInterstitialFullClosed();
            }
            return;
        }
        AdLogger.log("showInterstitialFullAd() Start");
        if (gmInterstitialFullAd != null) {
            // Binding happens before showAd so that events raised while showing reach the callback
            // captured here.
            bindListener(gmInterstitialFullAd, callback);
            gmInterstitialFullAd.showAd(activity);
        }
    }

    /**
     * 全屏插屏事件监听设置
     *
     * @param gmInterstitialFullAd 全屏插屏广告实体
     */
    private void bindListener(GMInterstitialFullAd gmInterstitialFullAd, LGMediationAdInterstitialFullAd.InteractionCallback interactionCallback) {
        // Forwarded events are posted to the UI thread; if the captured callback is null, each
        // posted task only logs.
        if (null != gmInterstitialFullAd) {
            gmInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                // The activity-opening notice is only logged and never reaches the interaction
                // callback.
                @Override
                public void onAdOpened() {
                    // 全屏广告展示Activity将要被打开
                    AdLogger.log("onAdOpened()");
                }

                // Leaving the app after a click is only logged; the click itself is forwarded
                // separately through onInterstitialFullClick.
                @Override
                public void onAdLeftApplication() {
                    // 点击广告并跳出app
                    AdLogger.log("onAdLeftApplication()");
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.log("onVideoComplete() complete");
                    // Posting to the UI thread keeps the game callback on the main thread whatever
                    // thread the SDK calls from.
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onVideoComplete();
                            } else {
                                AdLogger.log("InterstitialFullAd InteractionCallback is null");
                            }
                        }
                    });

                }

                @Override
                public void onVideoError() {
                    AdLogger.log("onVideoError() error");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onVideoError();
                            } else {
                                AdLogger.log("InterstitialFullAd InteractionCallback is null");
                            }
                        }
                    });

                }

                // Reward verification is logged only and has no matching call on the interaction
                // callback.
                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    AdLogger.log("onRewardVerify()");
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log("onSkippedVideo() skip");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onSkippedVideo();
                            } else {
                                AdLogger.log("InterstitialFullAd InteractionCallback is null");
                            }
                        }
                    });
                }

                @Override
                public void onInterstitialFullClick() {
                    AdLogger.log("onInterstitialFullClick() click");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onInterstitialFullClick();
                            } else {
                                AdLogger.log("InterstitialFullAd InteractionCallback is null");
                            }
                        }
                    });

                }

                @Override
                public void onInterstitialFullShow() {
                    AdLogger.log("onInterstitialFullShow() show");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onInterstitialFullShow();
                            } else {
                                AdLogger.log("InterstitialFullAd InteractionCallback is null");
                            }
                        }
                    });

                }

                @Override
                public void onInterstitialFullClosed() {
                    AdLogger.log("onInterstitialFullClosed() close");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onInterstitialFullClosed();
                            } else {
                                AdLogger.log("InterstitialFullAd InteractionCallback is null");
                            }
                        }
                    });

                }

                // adError is final because the posted Runnable reads its code and message after
                // this method returns.
                @Override
                public void onInterstitialFullShowFail(@NonNull final AdError adError) {
                    AdLogger.log("onInterstitialFullShowFail() onInterstitialFullShowFail code = " + adError.code + "--message = " + adError.message);
                    // The error is converted synchronously on the SDK's thread before the failure
                    // is posted to the game callback.
                    handleInterstitialFullAdShowFail(adError);
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onInterstitialFullShowFail(adError.code, adError.message);
                            } else {
                                AdLogger.log("InterstitialFullAd InteractionCallback is null");
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * 插屏广告错误处理及错误监听
     *
     * @param adError 广告错误
     */
    private void handleInterstitialFullAdShowFail(AdError adError) {
        // The same fixed category "03" as the full-screen video wrapper is sent, together with the
        // SDK error code and message.
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", adError.code, adError.message));
    }
}
