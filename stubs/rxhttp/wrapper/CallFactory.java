// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper;

import okhttp3.Call;

/** Something that makes an OkHttp call: a request, ready to be executed or enqueued. */
public interface CallFactory {
    Call newCall();
}
