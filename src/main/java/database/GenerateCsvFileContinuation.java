/*
 * Resumption frame for GenerateCsvFileWorker.doWork, which records the resumed value and passes
 * itself back into doWork so the work continues from its saved step.
 */
package database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.dortezo.oleg.wallets.Databases.GenerateCsvFileWorker;

/**
 * Wrapper class for saving/reading the work progress
 */
public final class GenerateCsvFileContinuation extends ContinuationImpl {
    public final GenerateCsvFileWorker worker;

    public Object result;

    public int state;

    public GenerateCsvFileContinuation(GenerateCsvFileWorker generateCsvFileWorker, Continuation resolver) {
        super(resolver);
        this.worker = generateCsvFileWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume; the remaining bits still hold the step to continue from.
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
