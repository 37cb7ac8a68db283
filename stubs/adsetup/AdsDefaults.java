// Stand-in for the ads SDK's defaults: config the client configuration.
package adsetup;

import adclient.AdsConfig;

public final class AdsDefaults {
    public static final AdsConfig config = new AdsConfig();
}
