// Stand-in for the ads SDK's client singleton (instance) and its flags, all off here.
package adconfig;

public final class AdSettings {
    public static final AdSettings instance = new AdSettings();

    public final FlagValues flags = new FlagValues();
}
