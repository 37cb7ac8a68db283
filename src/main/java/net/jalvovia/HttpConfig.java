/*
 * Immutable pair of connect and read timeouts for HttpClient, with DEFAULT taken from the
 * HttpTimeouts constants.
 */
package net.jalvovia;

import java.net.Proxy;

public final class HttpConfig {

    public static final HttpConfig DEFAULT;

    /**
     * In milliseconds; HttpClient narrows this to int.
     */
    public final long connectTimeout;

    public final long readTimeout;

    static {
        Proxy proxy = Proxy.NO_PROXY;
        long connectTimeout = HttpTimeouts.connectTimeout;
        long readTimeout = HttpTimeouts.readTimeout;
        DEFAULT = new HttpConfig(connectTimeout, readTimeout);
    }

    public HttpConfig(long connectTimeout,
                      long readTimeout) {
        Proxy proxy = Proxy.NO_PROXY;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
