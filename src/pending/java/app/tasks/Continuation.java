package app.tasks;

/**
 * Produces the next result from a finished task; CompletionDispatcher keeps it in its lock field.
 */
public interface Continuation
{
    Object then(Task task);
}
