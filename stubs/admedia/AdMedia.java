// Stand-in for the ads SDK's MediaContent (the media of a native ad).
package admedia;

public final class AdMedia {
}
