/*
 * Receives the DouYin SDK's result for authorization requests started by OauthManager and delivers
 * it to OauthManager's pending callback. onCreate passes the launching intent to the SDK, which
 * calls back onResp or onErrorIntent on this activity. A response is accepted only if its state
 * matches the one OauthManager generated. The pending callback is then taken, OauthManager is
 * released, the activity finishes and the callback gets the auth code or the error.
 */
package com.ss.union.game.sdk.core.base.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.core.base.third.OauthManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

public class TikTokLoginEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi openApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = DouYinOpenApiFactory.create(this);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        //错误数据
        onOauthFailed(-202, "\u7cfb\u7edf\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //这里一般无需处理
    }

    @Override
    public void onResp(BaseResp baseResp) {
        log( "dyOauth onResp() type:" + baseResp.getType() );
        // Only responses of type 2 are cast and processed; any other type is only logged here.
        if (baseResp.getType() == 2) {
            /**第三方应用调用授权**/
            Authorization.Response authResp = (Authorization.Response) baseResp;
            // A mismatched or stale state finishes the activity without calling any callback and
            // without releasing OauthManager, so a request still pending keeps its state.
            if (!OauthManager.init().isStateValid(authResp.state)) {
                log("dyOauth onResp() state mismatch");
                finish();
                return;
            }
            if (baseResp.isSuccess()) {
                onOauthSucceeded(authResp.authCode);
            } else {
                onOauthFailed(authResp.errorCode , authResp.errorMsg);
            }
        }
    }

    private void releaseAndFinish() {
        OauthManager.init().release();
        finish();
    }

    private void onOauthFailed(int errCode, String errMsg) {
        log("dyOauth onFail() code:" + errCode + ",msg:" + errMsg);
        OauthManager.OauthCallback callback = OauthManager.init().getDyOauthCallback();

        // Without a pending callback nothing is released, but the activity is still finished.
        if (null == callback) {
            finish();
            return;
        }

        // Released before the callback runs, so a callback that starts a new authorization keeps
        // its callback and state.
        releaseAndFinish();
        callback.onFail(errCode, errMsg);
    }

    private void onOauthSucceeded(String authCode) {
        log("dyOauth onSuc() authCode:" + authCode);
        OauthManager.OauthCallback callback = OauthManager.init().getDyOauthCallback();

        // As in onOauthFailed, with no pending callback the auth code is dropped after logging.
        if (null == callback) {
            finish();
            return;
        }
        releaseAndFinish();
        callback.onSuc(authCode);
    }


    public void log(String msg) {
        LogCoreUtils.logDyAuthorization(msg);
    }
}
