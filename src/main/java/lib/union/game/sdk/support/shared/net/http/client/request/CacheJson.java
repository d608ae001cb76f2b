package lib.union.game.sdk.support.shared.net.http.client.request;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request answered with JSON. Parameters go into the query string; a JSON body makes it a POST,
 * else it is a GET. It goes out on a pool thread and the callback runs on the main thread: a 2xx
 * reply is a success, an I/O failure or any other status an error.
 */
public class CacheJson extends NetRequest {

    /**
     * Bodies are sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Linked, so query parameters keep the order they were added. Adding a key again replaces its
     * value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Null means GET. Any non-null text, even "", makes a POST.
     */
    private String jsonBody;

    public CacheJson(String url) {
        super(url);
    }

    public CacheJson addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** The same as {@link #addParam}. */
    public CacheJson put(String key, String value) {
        return addParam(key, value);
    }

    public CacheJson jsonBody(String body) {
        this.jsonBody = body;
        return this;
    }

    public CacheJson setJsonBody(JSONObject body) {
        // A null object clears the body and turns the request back into a GET.
        return jsonBody(body == null ? null : body.toString());
    }

    public void enqueue(final JsonCallback callback) {
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The blocking call runs here, off the main thread.
                final NetResponse<JSONObject, CacheJson> response = execute();
                CBThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        // With no callback the request still goes out; only its outcome is
                        // dropped.
                        if (callback == null) {
                            return;
                        }
                        // Only 2xx is a success; -1 (no reply) and every other status are errors.
                        // A 2xx with a non-JSON body is still a success, with result null.
                        if (response.code >= 200 && response.code < 300) {
                            callback.onNetSuccess(CacheJson.this, response);
                        } else {
                            callback.onNetError(CacheJson.this, response);
                        }
                    }
                });
            }
        });
    }

    /**
     * Enqueues the request and opens the server's reply {code, message, data}: code 0 hands the
     * data (an empty object when absent) to onSuccess; another code goes to onFail with the
     * server's message, and no reply or one that is not JSON with the HTTP status (-1 when none).
     */
    public void request(final CacheCallback callback) {
        enqueue(new JsonCallback() {
            @Override
            public void onNetSuccess(NetRequest request, NetResponse response) {
                JSONObject result = (JSONObject) response.result;
                // A 2xx whose body is not JSON fails with the HTTP status, for example 200.
                if (result == null) {
                    callback.onFail(response.code, response.message);
                } else if (result.optInt("code", -1) != 0) {
                    callback.onFail(result.optInt("code", -1), result.optString("message"));
                } else {
                    JSONObject data = result.optJSONObject("data");
                    callback.onSuccess(data == null ? new JSONObject() : data);
                }
            }

            @Override
            public void onNetError(NetRequest request, NetResponse response) {
                callback.onFail(response.code, response.message);
            }
        });
    }

    private NetResponse<JSONObject, CacheJson> execute() {
        NetResponse<JSONObject, CacheJson> response = new NetResponse<>();
        response.request = this;
        // Stays -1 when no reply arrives.
        response.code = -1;
        try {
            // A malformed URL throws here, and the catch reports code -1 with the exception's
            // message.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            if (jsonBody != null) {
                builder.post(RequestBody.create(jsonBody, JSON));
            }
            // try-with-resources closes the reply even when reading the body throws.
            try (Response reply = CLIENT.newCall(builder.build()).execute()) {
                response.code = reply.code();
                response.message = reply.message();
                // A body can be read only once, so it is kept as text.
                response.body = reply.body() != null ? reply.body().string() : null;
            }
            // A null or non-JSON body throws here. result stays null, while code, message and body
            // are kept.
            response.result = new JSONObject(response.body);
        } catch (Exception e) {
            // The reply's own reason is kept. String.valueOf turns a null exception message into
            // "null".
            if (response.message == null || response.code == -1) {
                response.message = String.valueOf(e.getMessage());
            }
        }
        return response;
    }
}
