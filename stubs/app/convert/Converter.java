// Stand-in for the ads SDK's converter as the ads container keeps it (one kind per constructor
// value).
package app.convert;

public final class Converter {
    public Converter(int kind) {
    }
}
