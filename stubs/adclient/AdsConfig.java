// Stand-in for the ads SDK's client configuration.
package adclient;

public final class AdsConfig {
}
