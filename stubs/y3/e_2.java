// Stand-in for the consent SDK's (UMP) request parameters (kind 6, the only one the code builds).
package y3;

public final class e_2 {
    public e_2(int kind, byte marker) {
    }
}
