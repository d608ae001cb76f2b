/*
 * Wraps a mediation SDK full-screen video ad (GMFullVideoAd) behind the
 * LGMediationAdFullScreenVideoAd interface. Callers check isReady, may read getPreEcpm, register
 * an interaction callback and then call one of the show methods. Both show methods first move
 * themselves onto the main thread. When AdMediationConfig reports ads disabled, they fake a
 * finished view by calling the callback directly; otherwise they bind a fresh SDK listener and
 * show the ad. The listener logs SDK events and reposts them to the UI thread for the callback
 * captured at show time, and show failures are also handed to the error-convert service.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdMediationConfig;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装的全屏视频广告类
 */
public class MediationFullScreenVideoAd implements LGMediationAdFullScreenVideoAd {
    private final LGMediationAdFullScreenVideoAdDTO adDto;
    /**
     * Wrapped SDK ad; it may be null, so every method that touches it checks for null first and
     * then does nothing or returns a default.
     */
    private GMFullVideoAd gmFullVideoAd;
    /**
     * Read only when a show method binds the listener, so a callback set after showing does not
     * receive that show's events.
     */
    private LGMediationAdFullScreenVideoAd.InteractionCallback callback;

    public MediationFullScreenVideoAd(GMFullVideoAd gmFullAd, LGMediationAdFullScreenVideoAdDTO adDto) {
        this.gmFullVideoAd = gmFullAd;
        this.adDto = adDto;
    }

    /**
     * 广告销毁
     */
    @Override
    public void destroy() {
        // A null ad makes destroy a no-op instead of throwing.
        if (gmFullVideoAd != null) {
            gmFullVideoAd.destroy();
        }
    }

    /**
     * 获取ecpm值
     *
     * @return ecpm值
     */
    @Override
    public String getPreEcpm() {
        // With no wrapped ad, an empty string is returned rather than null, so callers can use the
        // result without a null check.
        if (gmFullVideoAd == null) {
            return "";
        }
        return gmFullVideoAd.getPreEcpm();
    }

    /**
     * 广告是否有效
     *
     * @return 广告是否有效
     */
    @Override
    public boolean isReady() {
        // Reporting ready while ads are disabled lets callers go on to show, where the disabled
        // branch simulates a completed view.
        if (AdMediationConfig.isAdDisabled()) {
            return true;
        }
        return null != gmFullVideoAd && gmFullVideoAd.isReady();
    }

    /**
     * 设置全屏视频广告行为监听
     *
     * @param interactionCallback 行为监听回调
     */
    @Override
    public void setInteractionCallback(LGMediationAdFullScreenVideoAd.InteractionCallback interactionCallback) {
        // Stores the callback only; the SDK listener is built from it later, inside each show
        // call.
        this.callback = interactionCallback;
    }

    /**
     * 展示广告
     *
     * @param activity 展示广告Activity
     */
    @MainThread
    @Override
    public void showFullScreenVideoAd(Activity activity) {
        // Off the main thread, the call reposts itself to the UI thread with the same activity and
        // returns, so everything below runs only on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showFullScreenVideoAd(activity);
                }
            });
            return;
        }
        // With ads disabled, the callback gets onVideoComplete and then onFullVideoAdClosed
        // synchronously, in that order. Game logic waiting for the close therefore continues as if
        // the video had been watched. A null callback means nothing is reported.
        if (AdMediationConfig.isAdDisabled()) {
            if (callback != null) {
                callback.onVideoComplete();
                callback.onFullVideoAdClosed();
            }
            return;
        }
        AdLogger.log("showFullScreenVideoAd() Start");
        if (gmFullVideoAd != null) {
            // The listener is bound before showFullAd so that no event raised by showing is lost;
            // each show call binds a new listener with the current callback.
            bindListener(gmFullVideoAd, callback);
            gmFullVideoAd.showFullAd(activity);
        }
    }

    /**
     * 展示广告(带自定义场景id)
     *
     * @param activity            展示广告Activity
     * @param scenes              挂载场景
     * @param customizeRitScenes  挂载自定义场景
     */
    @Override
    public void showFullScreenVideoAd(final Activity activity, TTAdConstant.GroMoreRitScenes scenes, String customizeRitScenes) {
        // Same main-thread hop as the single-argument overload; scenes and customizeRitScenes are
        // captured unchanged for the reposted call.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showFullScreenVideoAd(activity, scenes, customizeRitScenes);
                }
            });
            return;
        }

        if (AdMediationConfig.isAdDisabled()) {
            if (callback != null) {
                callback.onVideoComplete();
                callback.onFullVideoAdClosed();
            }
            return;
        }

        // Without a scene, the call falls back to the plain overload, which repeats the thread and
        // disabled checks; both pass at once on this path.
        if (scenes == null) {
            showFullScreenVideoAd(activity);
            return;
        }

        // The extras carry the scene and the custom scene string to the SDK. A null
        // customizeRitScenes is stored as a null value, which HashMap allows.
        Map<TTAdConstant.GroMoreExtraKey,Object> extraMap = new HashMap<>();
        extraMap.put(TTAdConstant.GroMoreExtraKey.RIT_SCENES,scenes);
        extraMap.put(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES,customizeRitScenes);
        AdLogger.log("showFullScreenVideoAd() with scenes  Start");
        if (gmFullVideoAd != null) {
            bindListener(gmFullVideoAd, callback);
            gmFullVideoAd.showFullAd(activity,extraMap);
        }

    }

    /**
     * 全屏视频广告行为监听设置
     *
     * @param gmFullVideoAd 全屏广告实体
     */
    private void bindListener(GMFullVideoAd gmFullVideoAd, LGMediationAdFullScreenVideoAd.InteractionCallback interactionCallback) {
        // Each SDK event method logs on the calling thread, then posts the matching callback call
        // to the UI thread, so game code runs there whatever thread the SDK uses.
        if (null != gmFullVideoAd) {
            gmFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                /**
                 * 视频广告开始播放
                 */
                @Override
                public void onFullVideoAdShow() {
                    AdLogger.log("showFullScreenVideoAd() show");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // A callback that was null when the listener was bound makes every
                            // forwarded event only log.
                            if (interactionCallback != null) {
                                interactionCallback.onFullVideoAdShow();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }


                /**
                 * 视频广告播放完成。
                 */
                @Override
                public void onVideoComplete() {
                    AdLogger.log("showFullScreenVideoAd() complete");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onVideoComplete();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }


                /**
                 * 视频广告播放出错。
                 */
                @Override
                public void onVideoError() {
                    AdLogger.log("showFullScreenVideoAd() error");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onVideoError();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }


                /**
                 * 视频广告完全关闭。
                 */
                @Override
                public void onFullVideoAdClosed() {
                    AdLogger.log("showFullScreenVideoAd() close");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onFullVideoAdClosed();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });

                }


                /**
                 * 视频广告点击。
                 */
                @Override
                public void onFullVideoAdClick() {
                    AdLogger.log("showFullScreenVideoAd() click");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onFullVideoAdClick();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });

                }


                /**
                 * 视频广告跳过播放。
                 */
                @Override
                public void onSkippedVideo() {
                    AdLogger.log("showFullScreenVideoAd() skip");
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onSkippedVideo();
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });
                }

                @Override
                public void onFullVideoAdShowFail(@NonNull final AdError adError) {
                    AdLogger.log("showFullScreenVideoAd() onFullVideoAdShowFail code = " + adError.code + "--message = " + adError.message);
                    // Error conversion runs immediately on the SDK's thread, before the failure is
                    // posted to the game callback.
                    handleFullVideoAdShowFail(adError);
                    CBThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionCallback != null) {
                                interactionCallback.onFullVideoAdShowFail(adError.code, adError.message);
                            } else {
                                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                            }
                        }
                    });

                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    // Reward verification is only logged and is not forwarded to the interaction
                    // callback.
                    AdLogger.log("showFullScreenVideoAd() onRewardVerify");
                }
            });

        }
    }


    /**
     * 错误转换及错误监听
     * @param adError 广告错误
     */
    private void handleFullVideoAdShowFail(AdError adError){
        // The failure is wrapped with the fixed category "03" plus the SDK's own code and message,
        // then passed to the shared error-convert service.
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03",adError.code,adError.message));
    }
}
