/*
 * The methods fall into two groups: init and the entry methods manage string key/value pairs, and
 * the five getters each build a typed request for a URL.
 */
package app.cache.facade.store.core.api;

import android.content.Context;

import lib.union.game.sdk.support.shared.net.http.client.request.CacheBlob;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheBundle;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheFile;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheJson;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheText;

import java.util.Map;

/**
 * What CacheFacade reaches: the common entries sent with requests, and the requests themselves.
 */
public interface CacheStore {

    void init(Context context, String cacheDirName);

    void put(String key, String value);

    /**
     * Unlike put, DefaultCacheStore's update ignores keys that are not already present.
     */
    void update(String key, String value);

    void remove(String key);

    void clear();

    Map<String, String> getAll();

    /**
     * In DefaultCacheStore this returns the same copy that getAll gives.
     */
    Map<String, String> getAllEntries();

    CacheJson getJson(String url);

    CacheText getText(String url);

    CacheBlob getBlob(String url);

    CacheFile getFile(String url);

    CacheBundle getBundle(String url);
}
