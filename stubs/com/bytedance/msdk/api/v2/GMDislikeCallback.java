package com.bytedance.msdk.api.v2;

import android.support.annotation.Nullable;

/**
 * Stand-in for the mediation SDK's dislike listener: the menu shown, an option picked, cancelled,
 * or refused.
 */
public interface GMDislikeCallback {

    void onShow();

    void onSelected(int position, @Nullable String value);

    void onCancel();

    void onRefuse();
}
