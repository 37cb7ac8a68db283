// Stand-in for the ads SDK's AdRequest, built from its builder (which holds the network extras).
package adrequest;

public final class AdRequestData {
    public final Object builder;

    public AdRequestData(Object builder) {
        this.builder = builder;
    }
}
