// Stand-in for the ads SDK's helpers for Android API 26 and later.
package app.platform;

public class PlatformBridgeApi26 extends PlatformBridgeApi24 {
}
