package com.ss.union.game.sdk.core.base.init.step;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

/**
 * Analytics: the device id (the behaviour check's gray range is taken from it) and the event
 * headers.
 */
public class AppLogInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        // Called for its effect only; the returned id is not kept here.
        AppLog.getDid();
        // The headers take the secret app id as AppIdManager holds it now.
        EventJSONHeaders.getInstance().updateOnlineAppId(AppIdManager.secretAppId());
        return true;
    }
}
