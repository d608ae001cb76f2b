package com.bytedance.sdk.open.aweme.common.model;

/**
 * Stand-in for the sign-in SDK's response base type: the sign-in app's answer, a success when its
 * error code is 0.
 */
public abstract class BaseResp {

    public int errorCode;
    public String errorMsg;

    /** The kind of response; 2 is an authorization. */
    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
