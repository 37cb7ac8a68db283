// Stand-in for the ads SDK's RequestConfiguration.Builder: b and c the child-directed and
// under-age tags, a the test device ids, a(rating) the maximum ad content rating.
package f2;

import java.util.ArrayList;

public final class m_2 {
    public int b = -1;
    public int c = -1;
    public final ArrayList a = new ArrayList();
    public String d;

    public m_2 a(String maxAdContentRating) {
        this.d = maxAdContentRating;
        return this;
    }
}
