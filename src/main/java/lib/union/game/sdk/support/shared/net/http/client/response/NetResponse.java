package lib.union.game.sdk.support.shared.net.http.client.response;

/**
 * A reply: {@link #result} is the parsed body (null when it is not JSON), {@link #body} the raw
 * text, {@link #code} the HTTP status (-1 when no reply came) and {@link #message} the reason.
 */
public class NetResponse<R, Q> {

    public Q request;

    /**
     * 0 on a bare instance; CacheJson sets -1 before sending.
     */
    public int code;

    public String message;

    public String body;

    public R result;
}
