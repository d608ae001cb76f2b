/*
 * Each click handler returns false, which the listener contract reads as letting the dialog close,
 * and onViewInit does nothing. A subclass overrides only the hooks it needs and returns true where
 * the dialog must stay open.
 */
package com.ss.union.game.sdk.core.base.standard.callback;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * A DialogClickListener to extend: every click closes the dialog unless overridden.
 */
public class DialogButtonAction implements DialogClickListener {

    @Override
    public void onViewInit(BaseFragment dialog) {
    }

    @Override
    public boolean onBackClick(BaseFragment dialog) {
        return false;
    }

    @Override
    public boolean onCloseClick(BaseFragment dialog) {
        return false;
    }

    @Override
    public boolean onNegativeClick(BaseFragment dialog) {
        return false;
    }

    @Override
    public boolean onPositiveClick(BaseFragment dialog) {
        return false;
    }
}
