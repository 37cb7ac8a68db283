package app.dashboard;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

// Observes a LiveData (a records cursor, or the WorkInfo of a queued worker) and hands each value
// to its handler; the callers' kind tells the watched data apart (0 the records of a chart
// segment, 2 Dropbox upload, 3 CSV export, 4 database import).
public final class LiveDataObserver implements Observer {
    public final Function1 handler;

    public LiveDataObserver(Function1 handler, int kind) {
        this.handler = handler;
    }

    @Override
    public void onChanged(Object value) {
        handler.invoke(value);
    }
}
