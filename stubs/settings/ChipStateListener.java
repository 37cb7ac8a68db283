// Stand-in for the Play services client's listener told when a connection fails (the ads signal
// client's).
package settings;

import event.ChipStateEvent;

public interface ChipStateListener {
    void onStateChanged(ChipStateEvent event);
}
