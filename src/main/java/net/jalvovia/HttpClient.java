/*
 * Builds HttpURLConnection objects configured from an HttpConfig: direct connection without a
 * proxy, millisecond timeouts, no caching and optional chunked uploads. A shared INSTANCE uses the
 * default 20-second connect and 2-minute read timeouts. Callers receive the connection unconnected
 * and choose the method and body themselves.
 */
package net.jalvovia;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import com.dropbox.core.http.HttpRequestor;

public final class HttpClient extends HttpTimeouts {
    public static final HttpClient INSTANCE;

    public final HttpConfig config;

    static {
        Logger.getLogger(HttpClient.class.getCanonicalName());
        INSTANCE = new HttpClient(HttpConfig.DEFAULT);
    }

    public HttpClient(HttpConfig config) {
        this.config = config;
    }

    public final HttpURLConnection openConnection(String urlString,
                                                  List headers,
                                                  boolean useChunkedStreaming) throws IOException {
        // A malformed URL string throws MalformedURLException, an IOException, before any
        // connection is opened.
        URL url = new URL(urlString);
        HttpConfig config = this.config;
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        // The long millisecond timeouts are narrowed to int; the defaults are 20000 and 120000.
        urlConnection.setConnectTimeout((int) config.connectTimeout);
        urlConnection.setReadTimeout((int) config.readTimeout);
        urlConnection.setUseCaches(false);
        urlConnection.setAllowUserInteraction(false);
        if (useChunkedStreaming) {
            // Chunked mode sends the body in 16384-byte chunks, so it can be streamed without
            // knowing its length first.
            urlConnection.setChunkedStreamingMode(16384);
        }
        if (urlConnection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) urlConnection;
        }
        // headers must hold HttpRequestor.Header items. addRequestProperty appends rather than
        // replaces, so a repeated key is sent once per entry.
        for (HttpRequestor.Header header : (List<HttpRequestor.Header>) headers) {
            urlConnection.addRequestProperty(header.getKey(), header.getValue());
        }
        return urlConnection;
    }
}
