// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper;

/** Base of the generated request classes: each builds its OkHttp call in newCall(). */
public abstract class BaseRxHttp implements CallFactory {
}
