package com.ss.union.game.sdk.common.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

import shared.sdk.core.base.common.internal.util.ContextHolder;

/**
 * Display sizes and dp conversions from the held application Context's DisplayMetrics.
 */
public class DimenUtils {

    private static DisplayMetrics metrics() {
        return ContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Rounded to the nearest pixel: 1.5dp at density 2 gives 3px, and 1dp at density 1.5 gives
        // 2px.
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The screen size as "width*height" in pixels.
     */
    public static String getResolution() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    /**
     * Widens the view's tap area by the given dp on each side, through its parent's TouchDelegate.
     */
    public static void expandTouchArea(final View view, final int dp) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            // A view with no parent gets no wider area.
            return;
        }
        // Posted so the hit rect is read after layout; read earlier it may be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int px = dp2px(dp);
                rect.inset(-px, -px);
                // A parent holds only one TouchDelegate, so a second call under the same parent
                // replaces the first.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
