// Stand-in for the ads SDK's singletons (B): c its utilities.
package k2;

import o2.E_2;

public final class j {
    public static final j B = new j();

    public final E_2 c = new E_2();
}
