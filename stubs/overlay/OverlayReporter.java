// Stand-in for the ads SDK's reporter of ad overlay events: pendingValue and pendingExtra the
// pending overlay data, active "overlay open"; current, owner, pending and listener its other
// state as the container clears it. Plain: no ad overlay exists here, so sendEvent reaches no one.
package overlay;

import java.util.Map;

public final class OverlayReporter {
    public String pendingValue;
    public Object pendingExtra;
    public boolean active;
    public Object current;
    public Object owner;
    public Object pending;
    public Object listener;

    public void sendEvent(String name, Map params) {
    }
}
