// Stand-in for the ads SDK's listener told when an ad overlay is triggered.
package overlay;

public interface OverlayListener {
    void onTriggered();
}
