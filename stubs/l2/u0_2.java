// Stand-in for the ads SDK's error parcel, made from a code, message, domain, cause and the
// response info. Plain: nothing reads one here, so none of them is kept.
package l2;

public final class u0_2 {
    public u0_2(int code, String message, String domain, u0_2 cause, Object responseInfo) {
    }
}
