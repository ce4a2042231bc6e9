// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper.entity;

/** One query or form parameter: a value (sent as its String.valueOf) under a key. */
public final class QueryParam {
    public final Object value;
    public final String key;

    public QueryParam(Object value, String key) {
        this.value = value;
        this.key = key;
    }
}
