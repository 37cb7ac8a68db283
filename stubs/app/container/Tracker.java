// Stand-in for the ads SDK's ad web view client: timings records how long its steps took.
// Plain: no ad web view exists here, so no timing is reported anywhere.
package app.container;

public final class Tracker {
    public final Timings timings = new Timings();

    /** The ad web view's timings: addTiming a step's elapsed time, addEvent a named event's. */
    public static final class Timings {
        public void addTiming(int id, long elapsed) {
        }

        public void addEvent(int category, long elapsed, Object first, Object second, String event) {
        }
    }
}
