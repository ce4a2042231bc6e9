// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper.cache;

/** How a request uses the response cache. Only network-only requests exist in the stand-in. */
public enum CachePolicy {
    ONLY_NETWORK
}
