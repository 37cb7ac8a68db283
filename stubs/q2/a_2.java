// Stand-in for the ads SDK's InterstitialAd (the loaded full-screen ad).
package q2;

public abstract class a_2 extends interstitial.FullScreenAd {
}
