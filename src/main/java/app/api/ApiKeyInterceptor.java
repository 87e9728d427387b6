/*
 * OkHttp interceptor that rewrites each outgoing URL with extra key and format query parameters,
 * then passes the rebuilt request down the chain.
 */
package app.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the API key and asks for JSON on every request.
 */
public final class ApiKeyInterceptor implements Interceptor {
    private final String key;

    public ApiKeyInterceptor(String key) {
        this.key = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("key", key)
                .addQueryParameter("format", "json")
                .build();
        // addQueryParameter appends, so a request that already carries either name ends up with
        // both values. The method, headers and body are kept.
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
