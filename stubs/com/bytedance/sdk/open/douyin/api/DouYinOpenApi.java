package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

/**
 * Stand-in for the sign-in SDK's API: ask the sign-in app for an authorization, read its answer
 * from the intent it sends back, and tell whether the app is there to ask.
 */
public interface DouYinOpenApi {

    boolean authorize(Authorization.Request request);

    boolean handleIntent(Intent intent, IApiEventHandler handler);

    boolean isAppSupportAuthorization();
}
