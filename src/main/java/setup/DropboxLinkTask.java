package setup;

import android.content.Context;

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

import prefs.PreferenceNames;

/**
 * Suspendable block launched on the IO dispatcher when the Dropbox link screen returns: with a
 * stored credential it fetches the account email again, which stores it and shows it on the
 * screen. label keeps whether the fetch has started, for a resume after it suspended.
 */
public final class DropboxLinkTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DatabaseSetupActivity activity;
    public int label;

    public DropboxLinkTask(DatabaseSetupActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new DropboxLinkTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DropboxLinkTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            String credentialJson = this.activity.getSharedPreferences(PreferenceNames.getPreferencesName(this.activity), Context.MODE_PRIVATE)
                    .getString("DropboxCredential", null);
            if (credentialJson == null) {
                return Unit.INSTANCE;
            }
            DbxCredential credential;
            try {
                credential = DbxCredential.Reader.readFully(credentialJson);
            } catch (com.dropbox.core.json.JsonReadException e) {
                throw new IllegalArgumentException(e);
            }
            Object result = DropboxEmailFetchCoroutineKt.fetchDropboxEmail(credential, this.activity, this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
