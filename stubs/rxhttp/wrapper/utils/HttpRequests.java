// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper.utils;

import java.util.List;

import okhttp3.HttpUrl;
import rxhttp.wrapper.entity.QueryParam;

public final class HttpRequests {
    private HttpRequests() {
    }

    /** The url with the params appended as query parameters, in order; a null list adds none. */
    public static HttpUrl buildUrl(String url, List<QueryParam> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (QueryParam param : params) {
                builder.addQueryParameter(param.key, param.value == null ? null : String.valueOf(param.value));
            }
        }
        return builder.build();
    }
}
