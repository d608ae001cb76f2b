/*
 * No other app is opened here: authorize only checks that a package named signin.app is installed,
 * then at once starts the game's own callerLocalEntry Activity with a fresh auth code and success,
 * where the real SDK hands the request to the sign-in app and waits for the player.
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.UUID;

/**
 * Stand-in for the sign-in SDK's factory. Its API plays the sign-in app, installed as the package
 * {@code signin.app}: asked for an authorization, the player agrees, and the app starts the
 * request's {@code callerLocalEntry} Activity with the echoed state and a new auth code.
 */
public class DouYinOpenApiFactory {

    private static final String SIGN_IN_APP = "signin.app";

    private static final String EXTRA_TYPE = "signin_type";
    private static final String EXTRA_STATE = "signin_state";
    private static final String EXTRA_AUTH_CODE = "signin_auth_code";
    private static final String EXTRA_ERROR_CODE = "signin_error_code";
    private static final String EXTRA_ERROR_MSG = "signin_error_msg";

    public static DouYinOpenApi create(final Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                if (!isAppSupportAuthorization()) {
                    return false;
                }
                Intent answer = new Intent()
                        .setClassName(activity.getPackageName(), request.callerLocalEntry)
                        .putExtra(EXTRA_TYPE, Authorization.TYPE)
                        .putExtra(EXTRA_STATE, request.state)
                        .putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(EXTRA_ERROR_CODE, 0);
                activity.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != Authorization.TYPE) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                Authorization.Response response = new Authorization.Response();
                response.state = intent.getStringExtra(EXTRA_STATE);
                response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
                response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
                handler.onResp(response);
                return true;
            }

            @Override
            public boolean isAppSupportAuthorization() {
                try {
                    activity.getPackageManager().getPackageInfo(SIGN_IN_APP, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
