/*
 * Abstract client that takes its required scopes and a string from a FontSizeSettings and wraps
 * both listeners in CallbackAdapters before handing them to BaseClient.
 */
package app.settings;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class ScopedClient extends BaseClient implements api.Client {
    public final Set scopes;

    public ScopedClient(Context context, Looper looper, int clientId, FontSizeSettings fontSizeSettings, api.ConnectionListener connectionListener, api.FailureListener failureListener) {
        // fontSizeSettings must hold a Set in primary and a String or null in trigger, or the
        // casts throw ClassCastException; both listeners pass through NullChecks.require first.
        super(context, looper, ClientSupervisor.of(context), status.Availability.shared, clientId, new CallbackAdapter(NullChecks.require(connectionListener)), new CallbackAdapter(NullChecks.require(failureListener)), (String) fontSizeSettings.trigger);
        Set requiredScopes = (Set) fontSizeSettings.primary;
        for (Scope scope : (Set<Scope>) requiredScopes) {
            if (!requiredScopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        // The set is kept as given, so getRequiredScopes returns that same object.
        this.scopes = requiredScopes;
    }

    @Override
    public final Set getActiveScopes() {
        // Active scopes are the required ones only when usesScopes() is true; otherwise an empty
        // set.
        if (usesScopes()) {
            return this.scopes;
        }
        return Collections.EMPTY_SET;
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final Set getRequiredScopes() {
        return this.scopes;
    }
}
