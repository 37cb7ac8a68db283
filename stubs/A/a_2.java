// Stand-in for the consent SDK's (UMP) privacy options requirement status: x turns the stored
// status text into its number, UNKNOWN 1, NOT_REQUIRED 2, REQUIRED 3 (unknown text is UNKNOWN).
package A;

public final class a_2 {
    public static int x(String status) {
        switch (status) {
            case "NOT_REQUIRED":
                return 2;
            case "REQUIRED":
                return 3;
            default:
                return 1;
        }
    }
}
