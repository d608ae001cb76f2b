package lib.union.game.sdk.support.shared.net.http.client.request;

/**
 * The request kind that {@code CacheFacade.getText} hands out.
 */
public class CacheText extends NetRequest {

    public CacheText(String url) {
        super(url);
    }
}
