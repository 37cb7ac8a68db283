// Stand-in for the ads SDK's exception of an ad overlay that could not be shown.
package n2;

public final class f_2 extends Exception {
    public f_2(String message) {
        super(message);
    }
}
