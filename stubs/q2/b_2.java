// Stand-in for the ads SDK's InterstitialAdLoadCallback: d(ad) on load, b(error) on failure.
package q2;

public abstract class b_2 {
    public void d(Object ad) {
    }

    public void b(f2.j error) {
    }
}
