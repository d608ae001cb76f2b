/*
 * Shows a GMSplashAd inside its own full-screen, translucent application window added over the
 * given Activity. The ad's events are relayed to an InteractionCallback on the UI thread and also
 * reported to MediationAdReporter and AdEventReporter. showSplashAd moves to the main thread,
 * binds the listener, adds the window, and posts the actual showAd. Show failure, the ad's
 * dismiss, skip, destroy and a failed addView all end in dismiss, which removes the window and
 * calls onAdDismiss once. A wrapper shows at most once, because containerView is kept after
 * dismissal.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.report.MediationAdReporter;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

public class SplashAdWrapper implements LGMediationAdSplashAd {

    public static final String TAG = "LGMediationAdSplashAdImpl";
    private final LGMediationAdSplashAdDTO adDto;
    private GMSplashAd splashAd;
    private LGMediationAdSplashAd.InteractionCallback callback;
    /**
     * Root of the added window; it is set on the first show and never cleared, so its presence
     * blocks any later show.
     */
    private FrameLayout containerView;
    /**
     * Set by the first dismiss and never reset.
     */
    private boolean dismissed = false;
    /**
     * Kept from showSplashAd so dismiss can reach the WindowManager the container was added to. It
     * is assigned before containerView, so dismiss never uses it while it is null.
     */
    private Activity activity;

    public SplashAdWrapper(GMSplashAd splashAd, LGMediationAdSplashAdDTO adDto) {
        this.splashAd = splashAd;
        this.adDto = adDto;
    }

    /**
     * The dismissed flag makes this run once. After that, the window is not removed again and
     * onAdDismiss is not called again, even though destroy, a show failure and the ad's dismiss
     * event all lead here.
     */
    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // Removal errors are swallowed so the callback below still fires; for example, after a
        // failed addView, removeView on the unattached container throws here.
        try {
            if (containerView != null) {
                containerView.removeAllViews();
                activity.getWindowManager().removeView(containerView);
            }
        } catch (Throwable ignored) {
        }
        if (callback != null) {
            callback.onAdDismiss();
        }
    }

    @Override
    public void destroy() {
        // The SDK destroy is guarded on its own, so a throw there does not stop the window from
        // being removed.
        try {
            if (splashAd != null) {
                splashAd.destroy();
            }
        } catch (Throwable ignored) {
        }
        dismiss();
    }

    @Override
    public String getPreEcpm() {
        // Without an ad the price is an empty string.
        if (splashAd == null) {
            return "";
        }
        return splashAd.getPreEcpm();
    }

    @Override
    public void setInteractionCallback(LGMediationAdSplashAd.InteractionCallback callBack) {
        // The listener reads this field when each event arrives, so a replacement takes effect for
        // later events.
        this.callback = callBack;
    }


    @Override
    public void showSplashAd(final Activity activity) {
        // A null activity ends the call with a log line; no callback runs.
        if (activity == null) {
            AdLogger.log("showSplashVideoAd() activity = null");
            return;
        }
        // Off the main thread the call is reposted to the UI thread and returns at once, so all
        // window work happens on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    SplashAdWrapper.this.showSplashAd(activity);
                }
            });
            return;
        }
        AdLogger.log("showSplashVideoAd() start");
        // A second call on the same wrapper returns here, even after dismissal, because
        // containerView is never cleared.
        if (containerView != null) {
            AdLogger.log("showSplashVideoAd() mContainerView != null");
            return;
        }
        this.activity = activity;
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShowFail(@NonNull final AdError error) {
                // 错误转义
                AdLogger.log("showSplashVideoAd() onAdShowFail code = " + error.code + "---message = " + error.message);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", error.code, error.message));
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdShowFail(error.code, error.message);
                        } else {
                            AdLogger.log("SplashAd InteractionCallback is null");
                        }
                        // Nothing shows in the window, so it is taken down.
                        dismiss();
                    }
                });
                // Reporting runs right away on the listener's thread while the callback and
                // dismiss are posted; a null adDto reports an empty code ID.
                MediationAdReporter.reportFail(adDto != null ? adDto.codeID : "", "splash", String.valueOf(error.code), error.message);
            }

            @Override
            public void onAdShow() {
                AdLogger.log("showSplashVideoAd() onAdShow");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdShow();
                        } else {
                            AdLogger.log("SplashAd InteractionCallback is null");
                        }
                    }
                });
                MediationAdReporter.reportShow(adDto != null ? adDto.codeID : "", "splash");
                AdEventReporter.reportAdSplashShowSuccess(); // 开屏广告展示成功上报
            }

            @Override
            public void onAdClicked() {
                AdLogger.log("showSplashVideoAd() onAdClicked");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdClicked();
                        } else {
                            AdLogger.log("SplashAd InteractionCallback is null");
                        }
                    }
                });
                MediationAdReporter.reportClick(adDto != null ? adDto.codeID : "", "splash");
                AdEventReporter.reportAdSplashJumpSuccess();
            }

            @Override
            public void onAdDismiss() {
                AdLogger.log("showSplashVideoAd() onAdDismiss");
                // The caller learns of the end only through the onAdDismiss that dismiss calls;
                // this event is not forwarded separately.
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                MediationAdReporter.reportClose(adDto != null ? adDto.codeID : "", "splash");
                AdEventReporter.reportAdSplashJumpCutDownCloseSuccess();
            }

            @Override
            public void onAdSkip() {
                AdLogger.log("showSplashVideoAd() onAdSkip");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdSkip();
                        } else {
                            AdLogger.log("SplashAd InteractionCallback is null");
                        }
                        // Skip ends the ad by destroying it, and destroy calls dismiss, so the
                        // caller sees onAdSkip and then onAdDismiss. If the ad also reports
                        // dismiss afterwards, the dismissed flag stops a second onAdDismiss.
                        destroy();
                    }
                });
                MediationAdReporter.reportSkip(adDto != null ? adDto.codeID : "", "splash");
                AdEventReporter.reportAdSplashSkipSuccess();
            }


        });
        containerView = new FrameLayout(this.activity);
        ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(frameLayoutParams);

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // 背景透明
        wlp.format = PixelFormat.TRANSLUCENT;
        // 开屏的类型为应用
        wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 全屏
        wlp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        try {
            activity.getWindowManager().addView(containerView, wlp);
            // showAd is posted to the container, so it runs on a later main-loop turn after
            // addView has taken effect.
            containerView.post(new Runnable() {
                @Override
                public void run() {
                    splashAd.showAd(containerView);
                }
            });
            AdLogger.log("showSplashVideoAd() addView success");
        } catch (Throwable e) {
            AdLogger.log("showSplashVideoAd() addView error " + e.getMessage());
            dismiss();
        }
    }
}
