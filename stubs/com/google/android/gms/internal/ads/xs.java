// Stand-in for the ads SDK's text helpers: I splits a line into words, d hashes a word.
package com.google.android.gms.internal.ads;

public final class xs {
    public static String[] I(String line, boolean keepPunctuation) {
        String trimmed = line.trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    public static int d(String word) {
        return word.hashCode();
    }
}
