package com.ss.union.game.sdk.core.base.init.step;

import android.app.Application;
import android.content.Context;

import app.cache.facade.CacheFacade;
import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;
import shared.sdk.core.base.common.internal.util.ContextHolder;
import shared.sdk.game.core.lib.base.util.AppLifecycleUtils;

/**
 * First step of both chains: holds the application Context, tracks the game's activities and
 * sets up the cache.
 */
public class ContextInitStep extends ChainBuilder.Task {

    private final Context context;

    public ContextInitStep(Context context) {
        this.context = context;
    }

    @Override
    protected boolean run() {
        ContextHolder.setContext(context);
        // Activity tracking needs an Application; any other Context is still held and used for the
        // cache.
        if (context instanceof Application) {
            AppLifecycleUtils.register((Application) context);
        }
        // The cache is ready before later steps put common entries or send requests.
        CacheFacade.init(context, "lg_cache");
        return true;
    }
}
