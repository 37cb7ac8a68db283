/*
 * Two-argument coroutine body that builds the "connected to Dropbox" message for a
 * DatabaseSetupActivity, filling in the static dropboxEmail value; it has no suspension points, so
 * it returns the string directly.
 */
package database;

import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StringResourceContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DatabaseSetupActivity activity;

    public StringResourceContinuation(DatabaseSetupActivity databaseSetupActivity, Continuation completion) {
        super(2, completion);
        this.activity = databaseSetupActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // A fresh instance is built for each start, so no state carries over between runs.
        return new StringResourceContinuation(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws; the body then runs with
        // Unit as its input.
        return ((StringResourceContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed input result is rethrown here before any resource is read.
        ResultKt.throwOnFailure(obj);
        return this.activity.getResources().getString(R.string.connected_to_dropbox,
                DatabaseSetupActivity.dropboxEmail);
    }
}
