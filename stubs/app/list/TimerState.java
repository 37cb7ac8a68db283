// Stand-in for the ads SDK's timer as the ads container keeps it: startTime when it started
// (one kind per constructor value).
package app.list;

public final class TimerState {
    public long startTime;

    public TimerState(int kind) {
    }
}
