// Stand-in for the Play services client's connection result, given when a connection fails.
package event;

public final class ChipStateEvent {
}
