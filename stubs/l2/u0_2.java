// Stand-in for the ads SDK's error parcel: code, message, domain, cause and the response info.
package l2;

public final class u0_2 {
    public final int a;
    public final String b;
    public final String c;
    public final u0_2 d;
    public final Object e;

    public u0_2(int code, String message, String domain, u0_2 cause, Object responseInfo) {
        this.a = code;
        this.b = message;
        this.c = domain;
        this.d = cause;
        this.e = responseInfo;
    }
}
