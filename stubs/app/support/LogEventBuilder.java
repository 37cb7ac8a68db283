// Stand-in for the ads SDK's event builder of its event logger: eventCode the event, log()
// sends it. Plain: no event is sent anywhere here.
package app.support;

import com.google.android.gms.internal.ads.Ht;

public final class LogEventBuilder {
    public int eventCode;

    public LogEventBuilder(Ht logger, byte[] payload) {
    }

    public void log() {
    }
}
