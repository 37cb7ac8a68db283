// Stand-in for the ads SDK's request parameters singleton (instance).
package adutil;

public final class AdsParams {
    public static final AdsParams instance = new AdsParams();
}
