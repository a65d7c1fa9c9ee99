// Stand-in for the unserved gavin base library (gavin.net.HttpClient), written from its callers.
package gavin.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class HttpClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static Context appContext;
    private static String baseUrl;

    public static void init(Context context, String url) {
        appContext = context.getApplicationContext();
        baseUrl = url;
    }

    public static void post(String path, RequestParams params, ResponseHandlerInterface handler) {
        // JVM 代理设置（http.proxyHost / http.proxyPort）交给 AsyncHttpClient
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && port != null) {
            client.setProxy(host, Integer.parseInt(port));
        }
        client.post(appContext, baseUrl + path, params, handler);
    }
}
