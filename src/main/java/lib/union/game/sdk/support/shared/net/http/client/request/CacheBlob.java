package lib.union.game.sdk.support.shared.net.http.client.request;

/**
 * The request kind that {@code CacheFacade.getBlob} hands out.
 */
public class CacheBlob extends NetRequest {

    public CacheBlob(String url) {
        // Keeps only the URL, as NetRequest does. It adds no behaviour.
        super(url);
    }
}
