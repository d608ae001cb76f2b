package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the mediation SDK's native ad frame: the FrameLayout a native ad's view is
 * placed in.
 */
public class TTNativeAdView extends FrameLayout {

    public TTNativeAdView(Context context) {
        super(context);
    }
}
