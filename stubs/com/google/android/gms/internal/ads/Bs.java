// Stand-in for the ads SDK's shingle hashing helpers: P hashes the first n words, s joins
// words, c is a modular power, L keeps the smallest hashes up to a limit.
package com.google.android.gms.internal.ads;

import java.util.PriorityQueue;

public final class Bs {
    private static final long MOD = 1073807359L;

    public static long P(int n, String[] words) {
        long hash = 0;
        for (int i = 0; i < n; i++) {
            hash = (hash * 16785407L + (xs.d(words[i]) + 2147483647L) % MOD) % MOD;
        }
        return hash;
    }

    public static String s(String[] words, int start, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + n && i < words.length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(words[i]);
        }
        return sb.toString();
    }

    public static long c(int exponent, long base) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            result = result * base % MOD;
        }
        return result;
    }

    public static void L(int limit, long hash, String shingle, int length, PriorityQueue queue) {
        queue.add(new Z5(hash, shingle));
        if (queue.size() > limit) {
            queue.poll();
        }
    }
}
