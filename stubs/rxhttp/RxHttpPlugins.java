// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here):
// only the members the app calls. RxHttpPlugins holds the one OkHttpClient that requests go out on
// (CoreConfig.INSTANCE.httpClient, which the generated request class reads); the real work is OkHttp's.
package rxhttp;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.config.CoreConfig;

public final class RxHttpPlugins {

    private RxHttpPlugins() {
    }

    /** Sets the client every request is sent with. */
    public static void init(OkHttpClient okHttpClient) {
        CoreConfig.INSTANCE.httpClient = okHttpClient;
    }

    /** The client given to init, or a default OkHttpClient built on first use when none was. */
    public static OkHttpClient getOkHttpClient() {
        CoreConfig config = CoreConfig.INSTANCE;
        OkHttpClient client = config.httpClient;
        if (client == null) {
            synchronized (RxHttpPlugins.class) {
                if (config.httpClient == null) config.httpClient = new OkHttpClient();
                client = config.httpClient;
            }
        }
        return client;
    }

    public static boolean isInit() {
        return CoreConfig.INSTANCE.httpClient != null;
    }
}
