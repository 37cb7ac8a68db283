/*
 * Shared static executors. directExecutor is built with mode 0, so it runs work on the calling
 * thread.
 */
package app.tasks;

import executors.UiExecutor;

public abstract class Tasks
{
    public final static UiExecutor uiExecutor = new UiExecutor();
    public final static DirectOrThreadExecutor directExecutor = new DirectOrThreadExecutor(0);
}
