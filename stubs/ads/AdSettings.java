// Stand-in for the ads SDK's client singleton (instance) and its flags (values), all off here.
package ads;

public final class AdSettings {
    public static final AdSettings instance = new AdSettings();

    public final adconfig.FlagValues values = new adconfig.FlagValues();
}
