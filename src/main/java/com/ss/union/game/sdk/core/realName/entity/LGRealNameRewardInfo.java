package com.ss.union.game.sdk.core.realName.entity;

/**
 * The reward a real-name verification grants, handed to the game with the success. The
 * verification servers grant none, so the success carries null.
 */
public class LGRealNameRewardInfo {
}
