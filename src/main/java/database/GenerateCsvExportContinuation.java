/*
 * Resumption frame for GenerateCsvFileWorker.updateProgressAndForeground, which stores the value
 * delivered on resume and hands itself back to that method so it continues where it suspended.
 */
package database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.dortezo.oleg.wallets.Databases.GenerateCsvFileWorker;

/**
 * Wrapper class for saving/reading the work progress
 */
public final class GenerateCsvExportContinuation extends ContinuationImpl {

    public final GenerateCsvFileWorker outerWorker;

    public Object result;

    public int state;

    public GenerateCsvFileWorker worker;

    public GenerateCsvExportContinuation(GenerateCsvFileWorker worker, Continuation completion) {
        super(completion);
        this.outerWorker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags this call as a resume, while the lower bits keep the saved
        // step.
        this.state |= Integer.MIN_VALUE;
        return this.outerWorker.updateProgressAndForeground(this);
    }
}
