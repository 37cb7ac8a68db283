/*
 * Unchecked exception that carries the given Throwable as its cause.
 */
package app.tasks;

public final class RuntimeExecutionException extends RuntimeException
{
    public RuntimeExecutionException(Throwable cause)
    {
        super(cause);
    }
}
