// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/** A response that arrived but could not be turned into the expected result, with the server's code. */
public class ParseException extends IOException {
    private final String errorCode;
    private final String requestUrl;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
        this.requestUrl = response == null ? null : response.request().url().toString();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": code=" + errorCode + ", message=" + getMessage() + ", url=" + requestUrl;
    }
}
