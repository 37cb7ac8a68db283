/*
 * Shows the app's about screen. It applies the theme chosen by AppUtils, wires the close button
 * and the action-bar close arrow, and reads the installed version name. It then renders an HTML
 * heading with the app name and version, followed by the about text. Each link in that text is
 * rebuilt as a UrlSpanClickListener span, so taps on links go through that listener.
 */
package com.dortezo.oleg.wallets.App;

import app.ui.support.ActionClickListener;

import app.gallery.AppUtils;
import common.UrlSpanClickListener;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortezo.oleg.wallets.R;

public class AboutThisApp extends AppCompatActivity {
    /** The request code a dialog reads when it opens this screen. */
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, because views inflated earlier would keep
        // the previous theme.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.activity_about_this_app);
        Button closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new ActionClickListener(this, 3));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);
            getSupportActionBar().setTitle(getResources().getString(R.string.about_this_app_ver));
        }
        // If the package lookup fails, version stays empty and the heading ends with the version
        // label and a space.
        String version = "";
        try {
        version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;}catch (PackageManager.NameNotFoundException ex){
            Log.e("AboutThisApp", "onCreate: ",ex );
        }
        TextView textView = findViewById(R.id.aboutTV);
        String text = "<h1>" + getResources().getString(R.string.app_name) + ", "
                + getResources().getString(R.string.app_version) + " "
                + version + "</h1>" + getString(R.string.about_this_app_content);
        Spanned spanned = Html.fromHtml(text);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        // The spans are collected into an array before the loop, so adding and removing spans
        // inside the loop does not disturb the iteration.
        URLSpan[] spans = ssb.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            int flags = ssb.getSpanFlags(span);
            UrlSpanClickListener clickSpan = new UrlSpanClickListener(this, span);
            // The replacement span takes the same start, end and flags, and the original URLSpan
            // is removed so that only the listener reacts to the tap.
            ssb.setSpan(clickSpan, start, end, flags);
            ssb.removeSpan(span);
        }
        textView.setText(ssb);
        // Without LinkMovementMethod, clickable spans in a TextView receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem){
        // The home item is the close indicator set in onCreate; the super result is returned for
        // every item.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
