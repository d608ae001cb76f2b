package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Stand-in for the sign-in SDK's authorization messages: the request names the scope, a state to
 * be echoed and the game Activity that receives the response; the response carries the state and
 * the auth code.
 */
public class Authorization {

    /** The type of an authorization response. */
    public static final int TYPE = 2;

    public static class Request extends BaseReq {
        public String scope;
        public String state;
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
