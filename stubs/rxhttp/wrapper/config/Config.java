// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper.config;

/** The request settings every request carries as a tag (keyed by this class); the stand-in has none to set. */
public final class Config {
}
