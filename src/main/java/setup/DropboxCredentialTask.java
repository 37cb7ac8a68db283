package setup;

import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dropbox.core.oauth.DbxCredential;

import database.DropboxEmailFetchCoroutineKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspendable block launched on the IO dispatcher when the Dropbox sign-in returns: it fetches the
 * account email for the new credential, which stores it and shows it on the screen. label keeps
 * whether the fetch has started, for a resume after it suspended.
 */
public final class DropboxCredentialTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DbxCredential credential;
    public final DatabaseSetupActivity activity;
    public int label;

    public DropboxCredentialTask(DbxCredential credential, DatabaseSetupActivity activity, Continuation completion) {
        super(2, completion);
        this.credential = credential;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new DropboxCredentialTask(this.credential, this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DropboxCredentialTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            Object result = DropboxEmailFetchCoroutineKt.fetchDropboxEmail(this.credential, this.activity, this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
