/*
 * Wraps one named preferences file, and each getInstance call opens it from the Context in
 * ContextHolder, which must already be set. Getters fall back to "", 0, 0L or false when a key is
 * missing. putString and putBoolean always apply in the background.
 */
package shared.sdk.core.base.common.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of one file, on the held application Context. Where a method takes a
 * trailing boolean, true writes synchronously (commit) and false in the background (apply).
 */
public class SpUtils {

    private final SharedPreferences sp;

    private SpUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SpUtils getInstance(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name, int mode) {
        // Within a process the platform hands back the same SharedPreferences object for a name,
        // so separate wrappers see each other's writes.
        return new SpUtils(ContextHolder.getContext().getSharedPreferences(name, mode));
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    /**
     * A commit blocks the caller until the file is written, so pass true only where the value must
     * be on disk before the call returns.
     */
    public void putInt(String key, int value, boolean commit) {
        write(sp.edit().putInt(key, value), commit);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        putLong(key, value, false);
    }

    public void putLong(String key, long value, boolean commit) {
        write(sp.edit().putLong(key, value), commit);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        remove(key, false);
    }

    public void remove(String key, boolean commit) {
        write(sp.edit().remove(key), commit);
    }

    /**
     * apply updates the in-memory values at once and writes the file later without blocking the
     * caller.
     */
    private static void write(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
