// Stand-in for the ads SDK's client singleton (d); c reads its flags, all off here.
package l2;

public final class r_2 {
    public static final r_2 d = new r_2();

    public final adconfig.FlagValues c = new adconfig.FlagValues();
}
