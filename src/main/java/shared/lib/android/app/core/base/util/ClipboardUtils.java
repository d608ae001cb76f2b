/*
 * Replaces the clipboard's primary clip with the text, labelled "text", using the Context in
 * ContextHolder, which must be set first.
 */
package shared.lib.android.app.core.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import shared.sdk.core.base.common.internal.util.ContextHolder;

/**
 * Puts text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) ContextHolder.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
