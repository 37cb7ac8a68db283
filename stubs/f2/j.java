// Stand-in for the ads SDK's LoadAdError: a code and a message. The stand-in loads no ad, so
// every load ends with one of these.
package f2;

public final class j {
    public final int a;
    public final String b;

    public j(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
