package lib.union.game.sdk.support.shared.net.http.client.request;

/**
 * The request kind that {@code CacheFacade.getFile} hands out.
 */
public class CacheFile extends NetRequest {

    public CacheFile(String url) {
        // Keeps only the URL, as NetRequest does. It adds no behaviour.
        super(url);
    }
}
