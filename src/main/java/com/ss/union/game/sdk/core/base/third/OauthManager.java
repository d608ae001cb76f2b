/*
 * Runs authorization requests through the DouYin open SDK and holds one pending result callback
 * plus a random state string. dyOauthLogin and authorizeRealName store the callback, then either
 * fail early through it or build a request whose state comes from newState and hand it to the SDK,
 * which returns the result to TikTokLoginEntryActivity. That activity checks the returned state
 * with isStateValid, takes the callback via getDyOauthCallback and calls release before invoking
 * it. dyRealName chains real-name authorization into DyRealNameVerifier and reports each outcome.
 * Because callback and state are single fields on the shared instance, a new request replaces
 * those of one still pending.
 */
package com.ss.union.game.sdk.core.base.third;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;
import com.ss.union.game.sdk.core.base.third.realname.DyRealNameVerifier;
import com.ss.union.game.sdk.core.base.third.report.DyRealNameReport;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import app.cache.utils.NetworkUtils;

import java.math.BigInteger;
import java.security.SecureRandom;

public class OauthManager {

    /**
     * Created lazily by init(); volatile makes the double-checked locking there publish a fully
     * built instance.
     */
    private static volatile OauthManager INSTANCE;

    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    /**
     * Overwritten by each authorization call and cleared by release(), so only one flow's callback
     * is held at a time.
     */
    private OauthCallback callback;

    /**
     * Set by newState() for each request and compared by isStateValid(); null before the first
     * request and after release().
     */
    private String state;

    private OauthManager() {


    }

    /**
     * Only returns the shared instance, creating it on first call; the second null check inside
     * the lock stops two threads from both creating one.
     */
    public static OauthManager init() {
        if (INSTANCE == null) {
            synchronized (OauthManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OauthManager();
                }
            }
        }
        return INSTANCE;
    }

    public interface OauthCallback {
        /**
         * 授权成功时调用
         * @param tempAuthCode 授权返回的authCode
         */
        void onSuc(String tempAuthCode);

        void onFail(int errCode, String msg);
    }

    /**
     * Checks run in order: network, then the account switch, then the login switch, and the first
     * that fails decides the error code. For example, with no network the code is 10002 even if
     * accounts are disabled too.
     */
    public void dyOauthLogin(Activity activity, OauthCallback callback) {
        this.callback = callback;
        if(!NetworkUtils.isNetworkAvailable()) {
            callback.onFail(10002, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7545\u901a\uff0c\u518d\u91cd\u65b0\u64cd\u4f5c");
            return;
        }
        if (SdkServiceConfig.getDefault().accountComponentConfig.accountDisabled) {
            LogCoreUtils.logDyAuthorization("code = 7001000---msg = \u7ebf\u4e0a\u5173\u95ed\u8d26\u53f7\u529f\u80fd");
            callback.onFail(7001000, "\u7ebf\u4e0a\u5173\u95ed\u8d26\u53f7\u529f\u80fd");
            return;
        }
        if (SdkServiceConfig.getDefault().accountComponentConfig.douYinLoginDisabled) {
            callback.onFail(7001001, "\u7ebf\u4e0a\u5173\u95ed\u6296\u97f3\u767b\u5f55");
            return;
        }
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = newState();//用于保持请求和回调状态，授权请求后原样带回给第三方。
        // 授权结果回调到 TikTokLoginEntryActivity
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        // The result does not come back here; it arrives later in TikTokLoginEntryActivity.
        douYinOpenApi.authorize(request);
    }


    /**
     * 实名认证授权
     */
    private void authorizeRealName(Activity activity, OauthCallback callback) {
        this.callback = callback;
        if (!NetworkUtils.isNetworkAvailable()) {
            callback.onFail(10002, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7545\u901a\uff0c\u518d\u91cd\u65b0\u64cd\u4f5c");
            return;
        }
        Authorization.Request request = new Authorization.Request();
        request.scope = "real.name.auth";
        request.state = newState();
        // 授权结果回调到 TikTokLoginEntryActivity
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        douYinOpenApi.authorize(request);
    }

    /**
     * The wrapper sends a success report with the adult flag, or a failure report, before passing
     * the result on, so reporting happens even when callback is null. An authorization failure
     * goes straight to the wrapper and is reported as a real-name failure without any verify
     * request.
     */
    public void dyRealName(final Activity activity, final String userId, final String token, final DyRealNameCallback callback) {
        final DyRealNameCallback realNameCallback = new DyRealNameCallback(){
            @Override
            public void onSuccess(DyRealNameEntity data) {
                DyRealNameReport.realNameSuccess(data.is_adult);
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                DyRealNameReport.realNameFailure();
                if (null != callback) {
                    callback.onFail(code, msg);
                }
            }
        };

        authorizeRealName(activity, new OauthCallback() {
            @Override
            public void onSuc(String authCode) {
                // DyRealNameVerifier sends the code together with userId and token, and its answer
                // reaches realNameCallback.
                DyRealNameVerifier.verify(authCode, userId, token, realNameCallback);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (null != realNameCallback) {
                    realNameCallback.onFail(errCode, msg);
                } else {
                    LogCoreUtils.logDyAuthorization("dyRealNameCallback is null...");
                }


            }
        });
    }

    public OauthCallback getDyOauthCallback() {
        return callback;
    }

    /**
     * Returns false while nothing is pending, so a response after release() or before any request
     * is rejected; equals also rejects a null returnedState.
     */
    public boolean isStateValid(String returnedState) {
        String expected = state;
        return expected != null && expected.equals(returnedState);
    }

    /**
     * 130 random bits give a value from 0 to 2^130 - 1, and each base-32 digit holds 5 bits, so
     * the string has at most 26 characters, fewer when leading digits are zero. Each call replaces
     * the previous state, so only the latest request's response passes isStateValid.
     */
    private String newState() {
        state = new BigInteger(130, STATE_RANDOM).toString(32);
        return state;
    }

    /**
     * Creates a fresh SDK handle on each call and sends one of the two reports every time it is
     * checked.
     */
    public boolean isSupportDouYinAuthorization(Activity activity){
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        //判断是否支持授权
        boolean supported = douYinOpenApi != null && douYinOpenApi.isAppSupportAuthorization();
        LogCoreUtils.logDyAuthorization("isSupportDouYinAuthorization = " + supported + "---douYinOpenApi = null ? " + (douYinOpenApi == null));
        if (supported){
            DyRealNameReport.reportDyInstall();
        }else {
            DyRealNameReport.reportDyUnInstall();
        }
        return supported;
    }

    /**
     * Afterwards getDyOauthCallback() returns null and isStateValid() returns false until the next
     * request.
     */
    public void release() {
        this.callback = null;
        this.state = null;
    }
}
