// Stand-in for the ads SDK's RequestConfiguration.Builder: b and c the child-directed and
// under-age tags, a the test device ids, a(rating) the maximum ad content rating (not
// kept: a configuration is built from b, c and a alone).
package f2;

import java.util.ArrayList;

public final class m_2 {
    public int b = -1;
    public int c = -1;
    public final ArrayList a = new ArrayList();

    public m_2 a(String maxAdContentRating) {
        return this;
    }
}
