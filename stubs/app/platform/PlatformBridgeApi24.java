// Stand-in for the ads SDK's helpers for Android API 24 and later.
package app.platform;

import app.core.PlatformBridge;

public class PlatformBridgeApi24 extends PlatformBridge {
}
