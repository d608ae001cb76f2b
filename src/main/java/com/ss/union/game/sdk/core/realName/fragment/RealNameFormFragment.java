package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;

import com.ss.union.game.sdk.common.dialog.DialogHelper;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * The real-name window: the form of {@link RealNameFragment} in its dialog.
 */
public class RealNameFormFragment extends RealNameFragment {

    /**
     * Shows the window for a real-name type (TYPE_*), with or without its close button; the
     * result goes to the callback and to the global callbacks.
     */
    public static void show(int type, boolean showCloseButton, LGRealNameCallback callback) {
        Bundle bundle = new Bundle();
        // Type and close-button flag travel as arguments, which Android keeps when it recreates
        // the fragment.
        bundle.putInt(KEY_BUNDLE_TYPE, type);
        bundle.putBoolean(KEY_SHOW_CLOSE_BTN, showCloseButton);
        RealNameFormFragment fragment = new RealNameFormFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        new DialogHelper(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        // The layout is named, not referenced by id, so the resource must keep this name.
        return "lg_fragment_real_name";
    }
}
