// Stand-in for the ads SDK's wrapper that hands a full-screen content callback to the ad service.
package l2;

public final class s_2 {
    public s_2(com.google.ads.mediation.d_2 callback) {
    }
}
