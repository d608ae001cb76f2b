/*
 * Checks, when LocalConfigManager allows it, whether the app holds the internet and network-state
 * permissions. For each one missing, it adds an init-module warning to BehaviorManager with a
 * message naming that permission. run always returns true, so a missing permission never stops the
 * chain.
 */
package com.ss.union.game.sdk.core.base.init.step;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.union.game.sdk.core.base.behaviour.BehaviorManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BusinessModule;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;
import shared.sdk.core.base.common.internal.util.ContextHolder;

/**
 * Starts the behaviour check and, where the game allows the check, warns of each permission the
 * SDK needs and the game lacks.
 */
public class BehaviorCheckInitStep extends ChainBuilder.Task {

    private static final String[] PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    @Override
    protected boolean run() {
        BehaviorManager manager = BehaviorManager.getInstance();
        if (LocalConfigManager.canPermissionCheck()) {
            Context context = ContextHolder.getContext();
            for (String permission : PERMISSIONS) {
                // Both are normal permissions, granted at install whenever the manifest declares
                // them, so a denial here means the manifest lacks the permission.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    manager.addPermissionWarning(BusinessModule.INIT, permission, "缺少权限 " + permission);
                }
            }
        }
        return true;
    }
}
