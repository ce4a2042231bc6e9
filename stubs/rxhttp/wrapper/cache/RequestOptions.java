// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper.cache;

/** A request's cache settings: its policy and the key its response is cached under. */
public final class RequestOptions {
    public CachePolicy policy = CachePolicy.ONLY_NETWORK;
    public String cacheKey;
}
