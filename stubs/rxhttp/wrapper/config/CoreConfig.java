// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): only the
// members the app's generated request class (app.request.BaseRequest) and its callers use; the real work is OkHttp's.
package rxhttp.wrapper.config;

import okhttp3.OkHttpClient;

/** The one shared configuration: the OkHttpClient requests go out on (RxHttpPlugins.init sets it) and the settings. */
public final class CoreConfig {
    public static final CoreConfig INSTANCE = new CoreConfig();

    /** Null until RxHttpPlugins.init or the first request sets it. */
    public volatile OkHttpClient httpClient;

    public final Config settings = new Config();

    private CoreConfig() {
    }
}
