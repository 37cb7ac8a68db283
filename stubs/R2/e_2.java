// Stand-in for the ads SDK's handler on a given looper (one kind per constructor value).
package R2;

import android.os.Handler;
import android.os.Looper;

public final class e_2 extends Handler {
    public e_2(Looper looper, int kind) {
        super(looper);
    }
}
