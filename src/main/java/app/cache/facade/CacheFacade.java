/*
 * Exposes a cache through static methods that each forward their arguments to one shared store
 * object and return its result unchanged. No method adds checks, locking or state of its own, so
 * behaviour on null keys, missing entries or calls made before init comes entirely from the store.
 */
package app.cache.facade;

import android.content.Context;

import lib.union.game.sdk.support.shared.net.http.client.request.CacheBundle;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheBlob;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheFile;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheJson;
import app.cache.facade.store.core.api.CacheStore;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheText;

import java.util.Map;

/**
 * Static facade for accessing the application's cache.
 */
public class CacheFacade {

    /**
     * Created once when the class is initialized; being public and final, callers may also use it
     * directly, but the reference itself cannot be replaced.
     */
    public static final CacheStore store = new DefaultCacheStore();

    public static void remove(String key) {
        store.remove(key);
    }

    public static void clear() {
        store.clear();
    }

    public static void put(String key, String value) {
        store.put(key, value);
    }

    public static Map<String, String> getAll() {
        return store.getAll();
    }

    public static void update(String key, String value) {
        store.update(key, value);
    }

    public static Map<String, String> getAllEntries() {
        return store.getAllEntries();
    }

    public static CacheBlob getBlob(String key) {
        return store.getBlob(key);
    }

    public static CacheText getText(String key) {
        return store.getText(key);
    }

    public static CacheFile getFile(String fileName) {
        return store.getFile(fileName);
    }

    /**
     * Only hands the context and directory name to the store; what a repeated call does is decided
     * there.
     */
    public static void init(Context context, String cacheDirName) {
        store.init(context, cacheDirName);
    }

    public static CacheJson getJson(String key) {
        return store.getJson(key);
    }

    public static CacheBundle getBundle(String key) {
        return store.getBundle(key);
    }
}
