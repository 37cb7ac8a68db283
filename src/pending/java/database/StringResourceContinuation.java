package database;

import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;

/**
 * Suspendable block that formats a string resource with the current static dropboxEmail. a builds
 * a fresh instance for each completion.
 */
public final class StringResourceContinuation extends w4.g_2 implements C4.p_2 {
    public final DatabaseSetupActivity activity;

    public StringResourceContinuation(DatabaseSetupActivity databaseSetupActivity, u4.d_2 completion) {
        super(2, completion);
        this.activity = databaseSetupActivity;
    }

    @Override
    public final u4.d_2 a(Object obj, u4.d_2 completion) {
        return new StringResourceContinuation(this.activity, completion);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // Runs a new instance straight to j, with r4.g_2.a as the input.
        return ((StringResourceContinuation) a((K4.s_2) obj, (u4.d_2) obj2)).j(r4.g_2.a);
    }

    @Override
    public final Object j(Object obj) {
        d1.f_2.z(obj);
        // Reads dropboxEmail when it runs, not when the block is created.
        return this.activity.getResources().getString(2131886238,
                DatabaseSetupActivity.dropboxEmail);
    }
}
