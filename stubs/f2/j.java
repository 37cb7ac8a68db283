// Stand-in for the ads SDK's LoadAdError. The stand-in loads no ad, so every load ends with
// one of these (no fill).
package f2;

public final class j {
}
