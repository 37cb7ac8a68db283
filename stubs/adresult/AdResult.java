// Stand-in for the ads SDK's result of an ad request.
package adresult;

public final class AdResult {
}
