package actions;

// Receives timing reports: b records the time elapsed since startedAt for a timing id, i records
// it with an event name.
public interface ActionSink {
    void b(int timingId, long startedAt);

    void i(int category, long interval, String event);
}
