// Stand-in for the ads SDK's task that starts the settings manager off the calling thread.
package l2;

import android.content.Context;

public final class C0_2 implements Runnable {
    private final D0_2 manager;
    private final Context context;

    public C0_2(D0_2 manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.a(context);
    }
}
