package app.cache.facade;

import okhttp3.Interceptor;

/**
 * Holds a shared Interceptor instance.
 */
public class InterceptorHolder {

    /**
     * Volatile makes a newly assigned interceptor visible to other threads; it may be null.
     */
    public static volatile Interceptor interceptor;
}
