package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
  Rejects any text input containing whitespace.
 */
public final class NoWhitespaceFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned
        dest, int dstart, int dend) {
        // Scan the candidate replacement substring; reject the
        // whole input if any character is whitespace.
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
