/*
 * Wraps a mediation SDK native express ad behind the game's native ad interface, so callers can
 * register callbacks, render it, show it in a ViewGroup or an Activity's content view, and destroy
 * it. The rendered size comes back through NativeExpressListener and RenderSuccessRunnable, which
 * write width and height; showInParent later converts them from dp to pixels, so width and height
 * are still 0 if the ad is shown before render success. Show and destroy move themselves onto the
 * main thread when called from another thread. Every SDK callback is reposted to the UI thread
 * before it reaches the caller. The container and parent stored on show are what destroy later
 * detaches.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.report.MediationAdReporter;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import com.ss.union.game.sdk.common.util.DimenUtils;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

public class MediationNativeAd implements LGMediationAdNativeAd {
    /**
     * The SDK ad that every method delegates to.
     */
    public GMNativeAd nativeAd;
    /**
     * Supplies codeID for close, click, show and fail reports; when it is null those reports use
     * an empty string.
     */
    LGMediationAdNativeAdDTO adDto;
    /**
     * Treated as dp by showInParent. They stay 0 until RenderSuccessRunnable writes them on the UI
     * thread.
     */
    float width, height;
    /**
     * Container created anew on each show; destroy empties it and removes it from parentView.
     */
    private TTNativeAdView nativeAdView;
    /**
     * Recorded as soon as the parent and its context are non-null, before the express view is
     * checked, so it can be set even when nothing was added.
     */
    private ViewGroup parentView;

    public MediationNativeAd(GMNativeAd gmNativeAd, LGMediationAdNativeAdDTO nativeAdDTO) {
        nativeAd = gmNativeAd;
        adDto = nativeAdDTO;
    }

    @Override
    public void setNativeCallback(NativeCallback callback) {
        // The listener keeps a reference to this ad so that a render success can store its size
        // here before the caller is notified.
        nativeAd.setNativeAdListener(new NativeExpressListener(this, callback));
    }

    /**
     * Must run on the main thread, which both public show methods ensure. The margins are applied
     * as given, while the container size is converted from the dp render size.
     */
    private void showInParent(final ViewGroup parent, int marginLeft, int marginTop) {
        AdLogger.log("show NativeAd inner");
        if (parent == null) {
            AdLogger.log("show NativeAd parent = null");
            return;
        }

        if (parent.getContext() == null) {
            AdLogger.log("show NativeAd parent.getContext() = null");
            return;
        }
        parentView = parent;
        View view = nativeAd.getExpressView();
        if (view == null) {
            AdLogger.log("show NativeAd  = null");
            return;
        }

        // A View can have only one parent, and addView throws if the view is still attached, so a
        // view shown earlier is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // the view could not be detached from its previous parent
        if (view.getParent() != null) {
            AdLogger.log("show NativeAd had parent");
            return;
        }
        // The express view fills the container's width, wraps its height and is centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        // The field is overwritten on each show, so destroy removes only the container from the
        // most recent show.
        nativeAdView = new TTNativeAdView(parent.getContext());
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(DimenUtils.dp2px(width), DimenUtils.dp2px(height));
        mlp.topMargin = marginTop;
        mlp.leftMargin = marginLeft;
        nativeAdView.setLayoutParams(mlp);
        nativeAdView.addView(view);
        parent.addView(nativeAdView);
        // The logged size is the parent's, not the ad's.
        AdLogger.log("show NativeAd addView success" + "width = " + parent.getWidth() + " hight = " + parent.getHeight());
    }

    @Override
    public void showNativeAd(final ViewGroup parent) {
        // Off the main thread, the same call is reposted with the same parent and this invocation
        // returns at once; on the main thread it proceeds directly.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(parent);
                }
            });
            return;
        }
        AdLogger.log("show NativeAd parent");
        // A plain parent gets no offset; the margins are 0.
        showInParent(parent, 0, 0);
    }

    @Override
    public void showNativeAd(final Activity activity, final int marginLeft, final int marginTop) {
        // Same main-thread hop as the ViewGroup overload, carrying the activity and margins along.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(activity, marginLeft, marginTop);
                }
            });
            return;
        }
        AdLogger.log("show NativeAd activity" + marginLeft + " " + marginTop);
        if (activity == null) {
            AdLogger.log("show NativeAd activity = null");
            return;
        }

        if (activity.getWindow() == null) {
            AdLogger.log("show NativeAd window = null");
            return;
        }

        if (activity.getWindow().getDecorView() == null) {
            AdLogger.log("show NativeAd decorView = null");
            return;
        }

        // The container is added to the activity's content area, and the margins offset it from
        // that area's top-left corner.
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showInParent(contentView, marginLeft, marginTop);
    }

    @Override
    public void setDislikeCallback(Activity activity, final DislikeCallback callback) {
        // Only a selection is forwarded to the caller; show, cancel and refuse are ignored.
        nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(final int position, @Nullable final String value) {
                AdLogger.log("nativeAd onClose");
                // The caller hears of the close on the UI thread. The report below runs
                // immediately on the SDK's thread, so it can go out before the callback runs.
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onClose(position, value);
                    }
                });
                MediationAdReporter.reportClose(adDto != null ? adDto.codeID : "", "native");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    public void setVideoCallback(final VideoCallback callback) {
        // Each video event is logged and then forwarded to the caller on the UI thread; progress
        // updates are dropped.
        nativeAd.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {
                AdLogger.log("nativeAd onVideoStart");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoStart();
                    }
                });
            }

            @Override
            public void onVideoPause() {
                AdLogger.log("nativeAd onVideoPause");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoPause();
                    }
                });
            }

            @Override
            public void onVideoResume() {
                AdLogger.log("nativeAd onVideoResume");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoResume();
                    }
                });
            }

            @Override
            public void onVideoCompleted() {
                AdLogger.log("nativeAd onVideoCompleted");
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoCompleted();
                    }
                });
            }

            @Override
            public void onVideoError(@NonNull final AdError adError) {
                AdLogger.log("nativeAd onVideoError");
                // The error goes to the error conversion service synchronously, before the caller
                // is notified.
                ErrorConvertServiceImpl.getErrorConvertService()
                        .handleError(new ErrorConvertEntity("03", adError.code, adError.message));
                CBThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoError(adError);
                    }
                });
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }
        });
    }

    @Override
    public String getAdnName() {
        // Returns null rather than an empty string when there is no show eCPM info or its network
        // name is empty.
        return (nativeAd.getShowEcpm() == null || TextUtils.isEmpty(nativeAd.getShowEcpm().getAdNetworkPlatformName())) ? null : nativeAd.getShowEcpm().getAdNetworkPlatformName();
    }

    @Override
    public String getPreEcpm() {
        // Passed through unchanged from the SDK.
        return nativeAd.getPreEcpm();
    }

    @Override
    public String getSlotId() {
        // Same null-or-empty rule as getAdnName, applied to the network's slot ID.
        return (nativeAd.getShowEcpm() == null || TextUtils.isEmpty(nativeAd.getShowEcpm().getAdNetworkRitId())) ? null : nativeAd.getShowEcpm().getAdNetworkRitId();
    }

    @Override
    public void render() {
        // The outcome arrives through the listener installed by setNativeCallback, so that
        // callback must be set first for the size to be stored.
        nativeAd.render();
    }

    @Override
    public boolean isReady() {
        // Checks nativeAd for null first, so an ad built without an SDK object reports not ready.
        return nativeAd != null && nativeAd.isReady();
    }

    @Override
    public void destroy() {
        // Destroy is moved onto the main thread the same way as show, because it touches views.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CBThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            });
            return;
        }
        AdLogger.log("remove NativeAd");
        // If the ad was never shown, there is no view to remove: only the SDK ad is destroyed.
        if (parentView == null) {
            AdLogger.log("remove NativeAd mParent is null");
            nativeAd.destroy();
            return;
        }

        try {
            if (nativeAdView != null) {
                // The order is: empty the container, destroy the SDK ad, then detach the
                // container. The inner try keeps an SDK destroy failure from skipping the view
                // removal.
                nativeAdView.removeAllViews();
            }
            try {
                nativeAd.destroy();
            } catch (Throwable e) {
            }
            parentView.removeView(nativeAdView);
            AdLogger.log("remove NativeAd success");
        } catch (Throwable e) {
            // Any failure while tearing down is only logged and never reaches the caller.
            AdLogger.log("remove NativeAd error " + e.getMessage());
        }
    }
}
