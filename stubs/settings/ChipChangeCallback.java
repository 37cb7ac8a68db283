// Stand-in for the Play services client's connection callbacks (the ads signal client's):
// sendTransaction when connected, onStatus when the connection is suspended.
package settings;

public interface ChipChangeCallback {
    void onStatus(int cause);

    void sendTransaction();
}
