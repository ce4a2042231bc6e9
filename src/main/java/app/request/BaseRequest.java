/*
 * Base for RxHttp requests: the static factories format a URL and wrap it in a builder, and each
 * instance turns its RequestParams into an OkHttp Call. The constructor takes the client and
 * settings shared through CoreConfig.INSTANCE. newCall builds the Request and the effective client
 * once each, caching them in request and result, so changes to params after the first call are not
 * applied.
 */
package app.request;

/* The base of the generated class is RxHttp's (stand-in in stubs/rxhttp):
import android.support.v4.media.u4218_2;
*/
import rxhttp.wrapper.BaseRxHttp;

import okhttp3.Request;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;

import rxhttp.wrapper.config.Config;
import rxhttp.wrapper.cache.CachePolicy;
import rxhttp.wrapper.cache.RequestOptions;
/* The settings tag is keyed by its own class, Config:
import event.ClientEvent;
*/
import rxhttp.wrapper.config.CoreConfig;
import rxhttp.wrapper.intercept.CacheStrategy;
import rxhttp.wrapper.utils.HttpRequests;
import okhttp3.Call;

/**
 * 业务请求基类
 */
public class BaseRequest<P extends RequestParams, R extends BaseRequest> extends BaseRxHttp {
    /* 请求配置 */
    public final OkHttpClient client;
    public final Config config;
    public final P builder;

    /* 延迟创建的客户端与请求 */
    public OkHttpClient result;
    public Request request;

    /**
     * 初始化请求配置
     */
    public BaseRequest(RequestParams builder) {
        /* The generated base took a flag; the stand-in's BaseRxHttp takes none:
        super(0);
        */
        final CoreConfig instance = CoreConfig.INSTANCE;
        // The first instance to find no shared client installs a default one, which every later
        // instance reuses.
        if (instance.httpClient == null) {
            final OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
            instance.httpClient = new OkHttpClient(newBuilder);
        }
        this.client = instance.httpClient;
        this.config = instance.settings;
        this.builder = (P)builder;
    }

    /**
     * POST方法请求
     */
    public static PostBuilder post(String url, Object... args)
    {
        // With no args the URL is used as given, so a literal % in it is not treated as a format
        // specifier; post("/user/%d", 5) gives "/user/5".
        if (args.length != 0)
            url = String.format(url, args);
        final ExpandAction action = new ExpandAction(url, HttpMethod.POST);
        return new PostBuilder(action);
    }

    /**
     * GET方法请求
     */
    public static RequestBuilder get(String url, Object... args)
    {
        if (args.length != 0)
            url = String.format(url, args);
        final GetRequest request = new GetRequest(url, HttpMethod.GET);
        return new RequestBuilder(request);
    }

    /**
     * 构建请求并创建调用
     */
    @Override
    public final Call newCall
    ()
    {
        // Built only on the first call; later calls reuse the same Request.
        if (this.request == null) {
            final RequestParams params = (RequestParams) builder;
            // Stored under the Config.class key, so the settings can be read back with
            // Request.tag(Config.class).
            params.requestBuilder.tag(Config.class, config);
            // 相对路径补全为默认服务器地址
            String url = params.url;
            // Any URL starting with "http" (https too) is kept; otherwise it is joined to the
            // default server base with exactly one slash, so "/user/1" and "user/1" give the same
            // result.
            if (!url.startsWith("http")) {
                if (url.startsWith("/")) {
                    url = "http://api.service.example/" + url.substring(1);
                } else {
                    url = "http://api.service.example/".concat(url);
                }
            }
            params.url = url;
            final HttpUrl httpUrl = HttpRequests.buildUrl(params.url, params.queryParams);
            final Request.Builder requestBuilder = params.requestBuilder;
            requestBuilder.url(httpUrl);
            requestBuilder.method(params.method.name(), params.createBody());
            final Headers.Builder headersBuilder = params.headersBuilder;
            final Headers headers = headersBuilder == null ? null : headersBuilder.build();
            // Set only when a headers builder exists; it replaces the builder's whole header set.
            if (headers != null) {
                requestBuilder.headers(headers);
            }
            this.request = requestBuilder.build();
        }
        final Request browser = this.request;
        OkHttpClient client = this.result;
        if (client == null) {
            client = this.client;
            final RequestParams params = (RequestParams) builder;
            // 非仅网络模式时加入缓存拦截
            if (params.options.policy != CachePolicy.ONLY_NETWORK) {
                // Any policy other than ONLY_NETWORK gets a derived client with a CacheStrategy
                // interceptor, leaving the shared client unchanged.
                final OkHttpClient.Builder newBuilder = client.newBuilder();
                final RequestOptions options = params.options;
                // A missing cache key is derived from the params once and kept on the options.
                if (options.cacheKey == null) {
                    options.cacheKey = params.createCacheKey();
                }
                newBuilder.addInterceptor(new CacheStrategy(options));
                client = new OkHttpClient(newBuilder);
            }
            // Cached for ONLY_NETWORK as well, so the policy is checked only once per instance.
            this.result = client;
        }
        // Each call returns a new Call over the same cached request and client.
        return client.newCall(browser);
    }
}
