package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

// A link of the about text: a tap opens the link's address in the app that views it.
public final class UrlSpanClickListener extends ClickableSpan {
    public final Activity activity;
    public final URLSpan span;

    public UrlSpanClickListener(Activity activity, URLSpan span) {
        this.activity = activity;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL())));
    }
}
