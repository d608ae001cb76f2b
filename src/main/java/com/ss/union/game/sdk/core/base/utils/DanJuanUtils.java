package com.ss.union.game.sdk.core.base.utils;

import android.app.Application;
import android.os.Build;

import shared.sdk.core.base.common.internal.util.ContextHolder;

/**
 * Tells whether the game runs inside a virtual-app runtime, which hosts it in a process of its own
 * instead of installing it: the process is then not one of the game's package ("pkg" or
 * "pkg:name").
 */
public class DanJuanUtils {

    public static boolean isRunningDanJuanVirtual() {
        // Application.getProcessName exists only from API 28; older systems always count as not
        // virtual.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        String process = Application.getProcessName();
        String pkg = ContextHolder.getContext().getPackageName();
        // Example: package a.b gives true for process c.d, false for a.b and a.b:push.
        return process != null && !process.equals(pkg) && !process.startsWith(pkg + ":");
    }
}
