// Stand-in for the ads SDK's AdRequest, built from its builder (which holds the network extras);
// request is what the ad loaders are handed (here the builder itself).
package adrequest;

public final class AdRequestData {
    public final Object request;

    public AdRequestData(Object builder) {
        this.request = builder;
    }
}
