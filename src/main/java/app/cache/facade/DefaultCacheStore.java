/*
 * Holds string entries in a LinkedHashMap guarded by the instance lock, and builds typed request
 * objects from a URL. init sets up a directory under the app's cache dir, but the entry methods do
 * not depend on it and work before init has run.
 */
package app.cache.facade;

import android.content.Context;

import app.cache.facade.store.core.api.CacheStore;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheBlob;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheBundle;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheFile;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheJson;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheText;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the common entries in memory, in insertion order. put adds or replaces; update changes
 * only a key that is already there. Both getters hand out a copy.
 */
public class DefaultCacheStore implements CacheStore {

    /**
     * LinkedHashMap keeps first-insertion order, and put on an existing key replaces the value in
     * place: after put(a), put(b), put(a) the order is still a, b.
     */
    private final Map<String, String> entries = new LinkedHashMap<>();

    private File cacheDir;

    @Override
    public void init(Context context, String cacheDirName) {
        // The name is resolved under Context.getCacheDir(); mkdirs creates any missing parents and
        // leaves an existing directory as it is.
        cacheDir = new File(context.getCacheDir(), cacheDirName);
        cacheDir.mkdirs();
    }

    @Override
    public synchronized void put(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public synchronized void update(String key, String value) {
        // Without this check update would behave like put and add new keys; a missing key is
        // silently ignored, so update on an empty store leaves it empty.
        if (entries.containsKey(key)) {
            entries.put(key, value);
        }
    }

    @Override
    public synchronized void remove(String key) {
        entries.remove(key);
    }

    @Override
    public synchronized void clear() {
        entries.clear();
    }

    @Override
    public synchronized Map<String, String> getAll() {
        // A fresh copy, so callers can iterate or change it without holding the lock and without
        // touching the store.
        return new LinkedHashMap<>(entries);
    }

    @Override
    public Map<String, String> getAllEntries() {
        // Not synchronized itself; it takes the lock through getAll, so both return the same kind
        // of snapshot.
        return getAll();
    }

    @Override
    public CacheJson getJson(String url) {
        // Each getter builds a new request object per call; nothing is kept or reused between
        // calls.
        return new CacheJson(url);
    }

    @Override
    public CacheText getText(String url) {
        return new CacheText(url);
    }

    @Override
    public CacheBlob getBlob(String url) {
        return new CacheBlob(url);
    }

    @Override
    public CacheFile getFile(String url) {
        return new CacheFile(url);
    }

    @Override
    public CacheBundle getBundle(String url) {
        return new CacheBundle(url);
    }
}
