// Stand-in for the consent SDK's (UMP) provider: a() gives the object it holds.
package T2;

public final class N {
    private final Object value;

    public N(Object value) {
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
