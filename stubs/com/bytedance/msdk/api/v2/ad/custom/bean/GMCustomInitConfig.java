package com.bytedance.msdk.api.v2.ad.custom.bean;

/**
 * Stand-in for the mediation SDK's init config of a custom network; the adapters only pass it on.
 */
public class GMCustomInitConfig {
}
