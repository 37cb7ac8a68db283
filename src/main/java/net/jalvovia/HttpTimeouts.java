/*
 * Default HTTP timeouts in milliseconds: 20000 for connecting and 120000 for reading.
 */
package net.jalvovia;

import java.util.concurrent.TimeUnit;

public abstract class HttpTimeouts {

    public static final long connectTimeout = TimeUnit.SECONDS.toMillis(20L);

    public static final long readTimeout = TimeUnit.MINUTES.toMillis(2L);
}
