package com.ss.union.game.sdk.core.base.cross.model;

/**
 * The cross-diversion info handed to the game's {@code LGCrossDiversionInfoCallback}.
 */
public class DiversionInfo {
}
