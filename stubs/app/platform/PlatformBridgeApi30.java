// Stand-in for the ads SDK's helpers for Android API 30 and later.
package app.platform;

public class PlatformBridgeApi30 extends PlatformBridgeApi28 {
}
