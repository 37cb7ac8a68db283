/*
 * Callback handing over a selected key and its value as strings.
 */
package app.ui.currency;

public interface StringPairListener {
    void onSelected(String key, String value);
}
