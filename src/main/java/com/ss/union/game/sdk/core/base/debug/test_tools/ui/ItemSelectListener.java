package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

/**
 * Told the position of the name picked in a list.
 */
public interface ItemSelectListener {
    /**
     * A position in the names list shown, e.g. for getLoginItem().
     */
    void onItemSelected(int index);
}
