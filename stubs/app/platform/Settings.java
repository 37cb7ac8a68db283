// Stand-in for the ads SDK's app-wide ad sound settings: enabled whether ads are muted, scale
// their volume.
package app.platform;

public final class Settings {
    public boolean enabled;
    public float scale;
}
