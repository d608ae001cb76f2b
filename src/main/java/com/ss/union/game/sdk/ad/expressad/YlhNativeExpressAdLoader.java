/*
 * Loads express native ads for one slot through the NativeExpressAD SDK and wraps each returned
 * view in a YlhNativeExpressAdView for the bidding base class. loadExpress records the slot,
 * builds the requested ADSize and starts a load of request.adCount ads. The anonymous listener
 * then reports the result with notifyLoaded or notifyLoadFailed. The listener keeps its own map
 * from SDK view to wrapper, so later click, exposure, close and render callbacks reach the
 * matching wrapper. When a render succeeds, measureAd computes the size passed on to
 * renderSuccess.
 */
package com.ss.union.game.sdk.ad.expressad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.ss.union.game.sdk.ad.bidding.constant.AdErrorCode;
import com.ss.union.game.sdk.ad.bidding.ads.NativeExpressAd;
import com.ss.union.game.sdk.ad.model.NativeExpressAdData;
import com.ss.union.game.sdk.ad.model.NativeExpressRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YlhNativeExpressAdLoader extends NativeExpressAd {

    /**
     * Set on each load and used only as the id in log lines; a second load on the same instance
     * overwrites it.
     */
    private String slotId;


    /**
     * Picks the size asked of the SDK. The default is full width both ways; a width with no
     * positive height gives auto height; two positive values give an exact size. For example,
     * width 300 and height 0 gives (300, AUTO_HEIGHT), while width 0 with height 200 still falls
     * back to the full-width default.
     */
    private ADSize buildAdSize(NativeExpressRequest request) {
        ADSize ret = new ADSize(ADSize.FULL_WIDTH, ADSize.FULL_WIDTH);
        if (request.expectWidth > 0 && request.expectHeight <= 0) {
            ret = new ADSize(request.expectWidth, ADSize.AUTO_HEIGHT);
        } else if (request.expectWidth > 0 && request.expectHeight > 0) {
            ret = new ADSize(request.expectWidth, request.expectHeight);
        }
        return ret;
    }

    // Derives the height for the requested width from the view's measured aspect ratio.
    private ADSize measureAd(NativeExpressRequest request, NativeExpressADView adView) {
        ADSize ret = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        try {
            // Measures at exactly the requested size but keeps the requested width, scaling the
            // height by the measured ratio: if measure reports 600x300 for a 600x400 request, the
            // height becomes 600*300/600 = 300.
            if (request.expectWidth > 0 && request.expectHeight > 0) {
                adView.measure(View.MeasureSpec.makeMeasureSpec(request.expectWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(request.expectHeight, View.MeasureSpec.EXACTLY));
                int measureWidth = adView.getMeasuredWidth();
                int measureHeight = adView.getMeasuredHeight();
                int exactlyWidth = request.expectWidth;
                int exactlyHeight = (int) (1.0 * request.expectWidth * measureHeight / measureWidth);

                ret = new ADSize(exactlyWidth, exactlyHeight);

                log("measureAd 1 measureWidth = " + measureWidth + " measureHeight = " + measureHeight);
                log("measureAd 1 ExactlyWidth = " + exactlyWidth + " ExactlyHeight = " + exactlyHeight);
            } else {
                // Measures at a fixed 1080 width with height capped at 1920; this branch also
                // covers a positive width with no positive height, where a request width of 540
                // and a 1080x540 measure give 540x270.
                adView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                int measureWidth = adView.getMeasuredWidth();
                int measureHeight = adView.getMeasuredHeight();
                // Without a requested width the ad is full width: the 1080-wide measure as it is.
                int exactlyWidth = request.expectWidth > 0 ? request.expectWidth : measureWidth;
                // Uses the ratio from the 1080-wide measure, scaled to exactlyWidth.
                int autoHeight = (int) (1.0 * exactlyWidth * measureHeight / measureWidth);

                ret = new ADSize(exactlyWidth, autoHeight);

                log("measureAd 2 measureWidth = " + measureWidth + " measureHeight = " + measureHeight);
                log("measureAd 2 ExactlyWidth = " + exactlyWidth + " AutoHeight = " + autoHeight);
            }
        } catch (Throwable e) {
            // Any failure while measuring leaves ret at the full-width, auto-height default it
            // started with.
            log("measureAd fail \n" + Log.getStackTraceString(e));
        }

        return ret;
    }


    private void log(String msg) {
        YlhLog.log("YLHNativeExpressAd", slotId, msg);
    }

    @Override
    protected void doLoad(Context context, NativeExpressRequest request) {
        loadExpress(context, request);
    }

    protected void loadExpress(final Context context, final NativeExpressRequest request) {
        // slotId must be set before the first log call so this load's lines carry it.
        this.slotId = request.slotId;
        log("start load expectWidth = " + request.expectWidth + " expectHeight = " + request.expectHeight + " adCount = " + request.adCount);
        // The SDK loader object is not kept in a field; only the listener, through adDataMap,
        // refers to the loaded views afterwards.
        new NativeExpressAD(context, buildAdSize(request), request.slotId, new NativeExpressAD.NativeExpressADListener() {

            // Per-load map from SDK view to its wrapper; a callback for a view not in it, or one
            // already removed by onADClosed, does nothing.
            private Map<NativeExpressADView, NativeExpressAdData> adDataMap = new HashMap<>();

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                log("onADClicked");
                NativeExpressAdData adData = adDataMap.get(nativeExpressADView);
                if (adData != null) {
                    adData.adClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                log("onADClosed");
                NativeExpressAdData adData = adDataMap.get(nativeExpressADView);
                if (adData != null) {
                    adData.onDestroyed();
                }

                // Removed after onDestroyed so a later callback for the same view finds nothing and
                // does nothing.
                adDataMap.remove(nativeExpressADView);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                log("onADExposure");
                NativeExpressAdData adData = adDataMap.get(nativeExpressADView);
                if (adData != null) {
                    adData.adShow();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                log("onADLeftApplication");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                log("onADLoaded");
                List<NativeExpressAdData> ad = new ArrayList<>();
                if (list != null) {
                    // index counts only non-null views, so a list [v1, null, v2] yields ids
                    // slotId_0 and slotId_1.
                    int index = 0;
                    for (NativeExpressADView adView: list) {
                        if (adView == null) {
                            continue;
                        }
                        YlhNativeExpressAdView adDataView = new YlhNativeExpressAdView(adView, slotId + "_" + (index++));
                        adDataMap.put(adView, adDataView);
                        ad.add(adDataView);
                    }
                }
                // The logged size counts the raw list including null entries, while notifyLoaded
                // gets only the wrapped views, possibly an empty list.
                log("onADLoaded size = " + (list == null ? 0 : list.size()));
                notifyLoaded(ad);
            }

            @Override
            public void onNoAD(AdError adError) {
                log("onNoAD");
                // A null error still fails the load, with the generic load-error code and "no ad"
                // appended to its message.
                if (adError != null) {
                    notifyLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    notifyLoadFailed(AdErrorCode.LOAD_ERROR.code, AdErrorCode.LOAD_ERROR.msg + "no ad");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                log("onRenderFail");
                NativeExpressAdData adData = adDataMap.get(nativeExpressADView);
                if (adData != null) {
                    adData.renderFail(nativeExpressADView, AdErrorCode.RENDER_FAIL.msg, AdErrorCode.RENDER_FAIL.code);
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                log("onRenderSuccess");
                NativeExpressAdData adData = adDataMap.get(nativeExpressADView);
                if (adData != null) {
                    // Size is measured only once the SDK reports a finished render, using the same
                    // request that chose the load size.
                    ADSize adSize = measureAd(request, nativeExpressADView);
                    adData.renderSuccess(adSize.getWidth(), adSize.getHeight());
                }
            }
        }).loadAD(request.adCount);
    }
}
