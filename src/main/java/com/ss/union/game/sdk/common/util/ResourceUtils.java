/*
 * Looks up resource ids by name and type in the context's own package, where 0 means not found.
 * When the held Context is null, every lookup gives 0, so getString gives "".
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

import shared.sdk.core.base.common.internal.util.ContextHolder;

/**
 * Looks resources up by name. The forms without a Context use the held application Context.
 */
public class ResourceUtils {

    public static int getLayoutByName(String name) {
        return getIdentifier(ContextHolder.getContext(), name, "layout");
    }

    public static int getIdByName(String name) {
        return getIdentifier(ContextHolder.getContext(), name, "id");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(ContextHolder.getContext(), name, "drawable");
    }

    /**
     * Gives "" when the string is missing.
     */
    public static String getString(String name) {
        return getStringValue(ContextHolder.getContext(), name, "");
    }

    public static String getStringValue(Context context, String name, String def) {
        int id = getIdentifier(context, name, "string");
        // An id of 0 means the string is missing, so the default is returned instead of calling
        // getString.
        return id == 0 ? def : context.getString(id);
    }

    private static int getIdentifier(Context context, String name, String type) {
        // A null Context is treated like a missing resource.
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
