// Stand-in for the ads SDK's signal type, made from its name.
package signals;

public final class AdType {
    public AdType(String name) {
    }
}
