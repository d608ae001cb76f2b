/*
 * This is the base request, holding only an orientation flag that defaults to false.
 */
package com.ss.union.game.sdk.ad.model;

public class AdRequest {
    public boolean horizontal;
}
