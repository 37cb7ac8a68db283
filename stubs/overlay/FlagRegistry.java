// Stand-in for the ads SDK's client singleton (current) and its flags, all off here.
package overlay;

public final class FlagRegistry {
    public static final FlagRegistry current = new FlagRegistry();

    public final adconfig.FlagValues flags = new adconfig.FlagValues();
}
