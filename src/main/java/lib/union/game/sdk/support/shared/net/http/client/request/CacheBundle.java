package lib.union.game.sdk.support.shared.net.http.client.request;

/**
 * The request kind that {@code CacheFacade.getBundle} hands out.
 */
public class CacheBundle extends NetRequest {

    public CacheBundle(String url) {
        // Keeps only the URL; the type alone marks this kind.
        super(url);
    }
}
