// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper.intercept;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import rxhttp.wrapper.cache.RequestOptions;

/**
 * The interceptor a cached request's client gets. The stand-in has no cache policy other than
 * ONLY_NETWORK (which adds no interceptor), so this one always goes to the network.
 */
public final class CacheStrategy implements Interceptor {
    private final RequestOptions options;

    public CacheStrategy(RequestOptions options) {
        this.options = options;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
