/*
 * A mutable pair of float x and y coordinates that both start at zero.
 */
package carousel;

public final class FloatPoint {
    public float x;
    public float y;
}
