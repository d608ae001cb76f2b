package com.bytedance.sdk.open.aweme.common.model;

/**
 * Stand-in for the sign-in SDK's request base type: a request the game sends to the sign-in app.
 */
public abstract class BaseReq {
}
