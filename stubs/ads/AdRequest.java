// Stand-in for the ads SDK's AdRequest, built from its builder (which holds the network extras).
package ads;

public final class AdRequest {
    public AdRequest(Object builder) {
    }
}
