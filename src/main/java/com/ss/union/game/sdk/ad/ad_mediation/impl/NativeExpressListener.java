/*
 * Receives the mediation SDK's express ad events for one MediationNativeAd and forwards each one
 * to the caller's NativeCallback on the UI thread through small Runnable classes. Click, show and
 * render failure are reported at once on the calling thread. Render success also hands the
 * rendered size back to the owning ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.report.MediationAdReporter;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

class NativeExpressListener implements GMNativeExpressAdListener {
    /**
     * Read by the Runnable classes when they run on the UI thread.
     */
    final LGMediationAdNativeAd.NativeCallback callback;
    final MediationNativeAd mediationAd;

    NativeExpressListener(MediationNativeAd mediationNativeAd, LGMediationAdNativeAd.NativeCallback callback) {
        mediationAd = mediationNativeAd;
        this.callback = callback;
    }

    @Override
    public void onAdClick() {
        AdLogger.log("nativeAd onAdClick");
        CBThreadUtils.runOnUIThread(new ClickRunnable(this));
        MediationAdReporter.reportClick(mediationAd.adDto != null ? mediationAd.adDto.codeID : "", "native");
    }

    @Override
    public void onAdShow() {
        AdLogger.log("nativeAd onAdShow");
        CBThreadUtils.runOnUIThread(new ShowRunnable(this));
        MediationAdReporter.reportShow(mediationAd.adDto != null ? mediationAd.adDto.codeID : "", "native");
        // A shown ad is also counted by the general ad event reporter.
        AdEventReporter.reportAdNativeShowSuccess();
    }

    @Override
    public void onRenderFail(View view, final String msg, final int code) {
        AdLogger.log("nativeAd onRenderFail");
        CBThreadUtils.runOnUIThread(new RenderFailRunnable(this, view, msg, code));
        // The report uses a fixed code and message; the SDK's own msg and code reach only the
        // caller's callback.
        MediationAdReporter.reportFail(mediationAd.adDto != null ? mediationAd.adDto.codeID : "", "native", String.valueOf(-99997), "未知错误");
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        AdLogger.log("nativeAd onRenderSuccess ," + "width = " + width + ", hight = " + height);
        // Render success triggers no report; it only stores the size and notifies the caller.
        CBThreadUtils.runOnUIThread(new RenderSuccessRunnable(this, width, height));
    }
}
