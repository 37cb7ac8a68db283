// Stand-in for the ads SDK's AdSize: a banner's width and height in dp; adaptive marks an
// anchored adaptive size.
package ads;

public final class AdSize {
    public static final AdSize DEFAULT = new AdSize(320, 50);
    public static final AdSize FALLBACK = new AdSize(-1, -1);

    public final int width;
    public final int height;
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
