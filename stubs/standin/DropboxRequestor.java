// The Dropbox SDK's HTTP requestor, sending to the local stand-in of Dropbox's servers when the
// system property wallets.dropbox.url (e.g. http://127.0.0.1:8399) is set. The SDK always builds
// https://<api, content or web host>/<path> URLs; with the setting, each request to a Dropbox
// host goes to <setting>/<path> instead. forSetting() gives the SDK's standard requestor when the
// property is not set.
package standin;

import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

public final class DropboxRequestor extends StandardHttpRequestor {
    public static final String SETTING = "wallets.dropbox.url";

    private final String base;

    private DropboxRequestor(String base) {
        super(StandardHttpRequestor.Config.DEFAULT_INSTANCE);
        this.base = base;
    }

    public static HttpRequestor forSetting() {
        String base = System.getProperty(SETTING);
        return base == null || base.isEmpty() ? StandardHttpRequestor.INSTANCE : new DropboxRequestor(base);
    }

    @Override
    protected HttpURLConnection prepRequest(String url, Iterable<Header> headers, boolean streaming) throws IOException {
        URI uri = URI.create(url);
        String host = uri.getHost();
        if (host != null && (host.endsWith("dropboxapi.com") || host.endsWith("dropbox.com"))) {
            url = base + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        }
        return super.prepRequest(url, headers, streaming);
    }
}
