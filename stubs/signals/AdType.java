// Stand-in for the ads SDK's name of a signal type.
package signals;

public final class AdType {
    public final String name;

    public AdType(String name) {
        this.name = name;
    }
}
