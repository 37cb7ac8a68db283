package app.dashboard;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

// Observes a LiveData (the WorkInfo of a queued worker) and hands each value to its handler; kind
// tells the watched work apart (2 Dropbox upload, 3 CSV export, 4 database import).
public final class LiveDataObserver implements Observer {
    public final Function1 handler;
    public final int kind;

    public LiveDataObserver(Function1 handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        handler.invoke(value);
    }
}
