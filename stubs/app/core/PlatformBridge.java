// Stand-in for the ads SDK's helpers that differ by Android version (app.platform's
// PlatformBridgeApi24 and up for the newer ones); the ads container also keeps one as its
// launcher.
package app.core;

public class PlatformBridge extends LaunchHelper {
}
