// Stand-in for the ads SDK's task queue as the ads container keeps it (one kind per constructor
// value).
package app.tasks;

public final class TaskQueue {
    public TaskQueue(int kind) {
    }
}
