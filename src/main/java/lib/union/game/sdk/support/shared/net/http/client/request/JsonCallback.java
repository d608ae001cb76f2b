package lib.union.game.sdk.support.shared.net.http.client.request;

import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;

/**
 * Receives a request's outcome on the main thread, with the request object that was enqueued.
 * The base methods do nothing.
 */
public class JsonCallback {

    /**
     * Override only the outcome you need; the other does nothing.
     */
    public void onNetSuccess(NetRequest request, NetResponse response) {
    }

    public void onNetError(NetRequest request, NetResponse response) {
    }
}
