// Stand-in for the ads SDK's helpers for Android API 28 and later.
package app.platform;

public class PlatformBridgeApi28 extends PlatformBridgeApi26 {
}
