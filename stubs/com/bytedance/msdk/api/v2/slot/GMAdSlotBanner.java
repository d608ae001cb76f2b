package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the mediation SDK's banner slot; the adapters only check it is there.
 */
public class GMAdSlotBanner {
}
