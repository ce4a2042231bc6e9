package app.request;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import rxhttp.wrapper.cache.RequestOptions;
import rxhttp.wrapper.entity.QueryParam;

/**
 * What one request is made of: method and url, query parameters, headers and cache options, and the
 * body its kind builds (none for GET, a form for POST).
 */
public abstract class RequestParams {
    public String url;
    public final HttpMethod method;
    public final Request.Builder requestBuilder = new Request.Builder();
    /** Null until the first query parameter is added. */
    public List<QueryParam> queryParams;
    /** Null unless a header was set. */
    public Headers.Builder headersBuilder;
    public final RequestOptions options = new RequestOptions();

    protected RequestParams(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    /** The request body, or null for a request without one. */
    public abstract RequestBody createBody();

    /** The key a cached response is stored under: method, url and query parameters. */
    public String createCacheKey() {
        StringBuilder key = new StringBuilder(method.name()).append(' ').append(url);
        if (queryParams != null) {
            for (QueryParam param : queryParams) {
                key.append(key.indexOf("?") < 0 ? '?' : '&').append(param.key).append('=').append(param.value);
            }
        }
        return key.toString();
    }
}
