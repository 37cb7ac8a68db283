// Stand-in for the ads SDK's debug dialog helper: b() goes on to the next step. Plain: there is
// no ad debugging here, so it does nothing.
package o2;

public final class h_2 {
    public void b() {
    }
}
