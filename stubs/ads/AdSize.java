// Stand-in for the ads SDK's AdSize, made from a banner's width and height in dp (no banner
// is drawn here, so they are not kept); adaptive marks an anchored adaptive size.
package ads;

public final class AdSize {
    public static final AdSize DEFAULT = new AdSize(320, 50);
    public static final AdSize FALLBACK = new AdSize(-1, -1);

    public boolean adaptive;

    public AdSize(int width, int height) {
    }
}
