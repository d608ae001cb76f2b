package com.ss.union.game.sdk.core.base.standard.callback;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Hears the standard dialog: once its views are found, and each click; a click handler returns
 * true to keep the dialog open.
 */
public interface DialogClickListener {

    /**
     * Called before any click, so a listener can adjust the views first.
     */
    void onViewInit(BaseFragment dialog);

    boolean onBackClick(BaseFragment dialog);

    boolean onCloseClick(BaseFragment dialog);

    boolean onNegativeClick(BaseFragment dialog);

    boolean onPositiveClick(BaseFragment dialog);
}
