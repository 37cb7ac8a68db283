// Stand-in for the consent SDK's (UMP) per-app component: c(context) gives the one instance,
// s its executor, u the provider of the form manager, w the provider of the consent information.
// Plain: consent is never required here.
package T2;

import android.content.Context;

public final class b_2 {
    private static b_2 instance;

    public final z_2 s = new z_2();
    public final N u;
    public final N w;

    private b_2(Context context) {
        u = new N(new l_2());
        w = new N(new U_2(this, context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE)));
    }

    public static synchronized b_2 c(Context context) {
        if (instance == null) {
            instance = new b_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
