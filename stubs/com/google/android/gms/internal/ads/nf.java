// Stand-in for the ads SDK's timing listener: b records a timing, i an event.
package com.google.android.gms.internal.ads;

public interface nf {
    void b(int timingId, long startedAt);

    void i(int category, long interval, String event);
}
