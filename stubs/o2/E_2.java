// Stand-in for the ads SDK's utilities: q opens a web page.
package o2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class E_2 {
    public static void q(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
