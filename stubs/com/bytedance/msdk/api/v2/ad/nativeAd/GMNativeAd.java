package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.StandInAd;

/**
 * Stand-in for the mediation SDK's express native ad. Render builds its view at the screen's
 * width and 9/16 of that in height (dp) and reports that size. Once the view is on screen the ad
 * reports its show, plays its video through (start, completed) and answers getShowEcpm; a tap is
 * a click, and the close mark (tagged "dislike") opens the dislike choice and picks its option.
 */
public class GMNativeAd extends StandInAd {

    private static final String NETWORK = "stand-in";

    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private GMVideoListener videoListener;
    private View expressView;
    private GMAdEcpmInfo showEcpm;

    public GMNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored in this stub, while the SDK shows its dislike dialog in it and waits
     * for the player's choice.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void setVideoListener(GMVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public View getExpressView() {
        return expressView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void render() {
        final GMNativeExpressAdListener l = listener;
        if (l == null) {
            return;
        }
        if (!isReady()) {
            play(0, () -> l.onRenderFail(null, "ad is not ready", 3));
            return;
        }
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.rgb(0x5D, 0x40, 0x37));
        view.setOnClickListener(v -> l.onAdClick());
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setTag("dislike");
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "not interested");
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                showEcpm = new GMAdEcpmInfo(NETWORK, adUnitId);
                play(0, l::onAdShow);
                final GMVideoListener video = videoListener;
                if (video != null) {
                    play(0, video::onVideoStart, video::onVideoCompleted);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        expressView = view;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final float width = dm.widthPixels / dm.density;
        play(0, () -> l.onRenderSuccess(width, width * 9 / 16));
    }
}
