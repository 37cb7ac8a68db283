// Stand-in for the ads SDK's RequestConfiguration: a the maximum ad content rating, b the test
// device ids, c and d the child-directed and under-age tags.
package f2;

import java.util.ArrayList;

public final class n_2 {
    public String a;
    public final ArrayList b;
    public final int c;
    public final int d;

    public n_2(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, ArrayList testDeviceIds) {
        this.c = tagForChildDirectedTreatment;
        this.d = tagForUnderAgeOfConsent;
        this.b = testDeviceIds;
    }
}
