package lib.union.game.sdk.support.shared.net.http.client.request;

import org.json.JSONObject;

/**
 * Receives a reply's {@code data} when the server answered code 0, else the code and message, on
 * the main thread (see {@link CacheJson#request(CacheCallback)}).
 */
public interface CacheCallback {

    /**
     * Never null from CacheJson.request; missing data arrives as an empty object.
     */
    void onSuccess(JSONObject data);

    void onFail(int code, String msg);
}
