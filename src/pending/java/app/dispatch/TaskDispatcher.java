/*
 * Holds the executor, task registry, repository, store and callbacks passed to its constructor as
 * final fields for the Dispatcher it implements. The constructor only stores them. The shared
 * logger is named after the RuntimeHost class rather than this one.
 */
package app.dispatch;

import runtime.RuntimeHost;

import registry.TaskRegistry;

import repository.Repository;

import store.Store;

import callbacks.Callbacks;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TaskDispatcher implements Dispatcher
{
    public static final Logger logger = Logger.getLogger(RuntimeHost.class.getName());
    public final Executor executor;
    public final TaskRegistry tasks;
    public final Repository repository;
    public final Store store;
    public final Callbacks callbacks;

    public TaskDispatcher(Executor executor, TaskRegistry tasks, Repository repository, Store store, Callbacks callbacks)
    {
        this.executor = executor;
        this.tasks = tasks;
        this.repository = repository;
        this.store = store;
        this.callbacks = callbacks;
    }
}
