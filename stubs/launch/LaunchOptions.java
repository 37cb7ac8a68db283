// Stand-in for the ads SDK's options of an ad overlay launch.
package launch;

public final class LaunchOptions {
}
