package lib.union.game.sdk.support.shared.net.http.client.request;

import app.cache.facade.InterceptorHolder;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;

/**
 * A request for one URL. All requests share one OkHttp client, which applies
 * {@link InterceptorHolder#interceptor} when one is set.
 */
public class NetRequest {

    /**
     * Built once per process, so every request shares its connection pool and threads.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Read on each call, so an interceptor set or cleared later applies to
                    // requests already built.
                    Interceptor held = InterceptorHolder.interceptor;
                    return held != null ? held.intercept(chain) : chain.proceed(chain.request());
                }
            })
            .build();

    protected final String url;

    public NetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
