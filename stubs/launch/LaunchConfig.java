// Stand-in for the ads SDK's launch information of an ad overlay: whether to start from the
// overlay's activity, and its options.
package launch;

public final class LaunchConfig {
    public boolean useActivityContext;
    public LaunchOptions options;
}
