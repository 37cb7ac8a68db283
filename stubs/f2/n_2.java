// Stand-in for the ads SDK's RequestConfiguration: a the maximum ad content rating, b the test
// device ids; built with the child-directed and under-age tags, which nothing reads here.
package f2;

import java.util.ArrayList;

public final class n_2 {
    public String a;
    public final ArrayList b;

    public n_2(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, ArrayList testDeviceIds) {
        this.b = testDeviceIds;
    }
}
