package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

/**
 * Told the segment picked in a {@link HostSegmentControl}: 0 product, 1 sandbox, 2 BOE.
 */
public interface HostSegmentListener {
    /**
     * The index follows CurrentDomainEnv's order, so values()[index] gives the environment.
     */
    void onHostSelected(int index);
}
