package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.AdInventory;
import com.qq.e.comm.pi.AdData;

import java.util.Map;

/**
 * Stand-in for the com.qq.e ad SDK's express ad view: a video card titled after its slot. render
 * lays it out at the requested size (a card half as high as wide where the height is left to the
 * ad); put in a window it is shown (exposure) and its video plays through (start, complete); a
 * click reaches the listener; after destroy it can no longer render.
 */
public class NativeExpressADView extends FrameLayout {

    private final ADSize adSize;
    private final String posId;
    private final int ecpm;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private volatile boolean destroyed;

    NativeExpressADView(Context context, ADSize adSize, String posId, int ecpm,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.posId = posId;
        this.ecpm = ecpm;
        this.listener = listener;
        setBackgroundColor(Color.rgb(0, 150, 136));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return 2;
            }

            @Override
            public String getTitle() {
                return "Ad " + posId;
            }

            @Override
            public String getDesc() {
                return "Video ad of slot " + posId;
            }
        };
    }

    /** The stand-in's video needs no download: this does nothing. */
    public void preloadVideo() {
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * Unlike the SDK, which draws the ad's own creative, this only sizes the plain colored view.
     */
    public void render() {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    listener.onRenderFail(NativeExpressADView.this);
                    return;
                }
                int width = adSize.getWidth() > 0 ? adSize.getWidth() : LayoutParams.MATCH_PARENT;
                int height = adSize.getHeight() > 0 ? adSize.getHeight() : LayoutParams.WRAP_CONTENT;
                setLayoutParams(new LayoutParams(width, height));
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / 2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
        // Start and complete come together on attach, unlike the SDK's video, which plays for its
        // length.
        if (mediaListener != null) {
            mediaListener.onVideoStart(this);
            mediaListener.onVideoComplete(this);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        listener.onADClicked(this);
        return true;
    }

    public void sendWinNotification(Map<String, Object> params) {
        AdInventory.notice(posId, "win", params);
    }

    public void sendLossNotification(Map<String, Object> params) {
        AdInventory.notice(posId, "loss", params);
    }
}
