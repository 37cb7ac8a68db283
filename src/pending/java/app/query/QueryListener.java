/*
 * Declares a listener that is handed a UriQuery through onQuery.
 */
package app.query;

public interface QueryListener {
    void onQuery(UriQuery uriQuery);
}
