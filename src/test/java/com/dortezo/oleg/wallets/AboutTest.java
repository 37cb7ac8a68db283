/*
 * Opens the about screen through the side panel under Robolectric and checks it end to end: the
 * opening and body of its text, the action bar title, the single link span and the view intent its
 * click starts, and that Close finishes the screen. The database is closed after each test.
 */
package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import com.dortezo.oleg.wallets.App.AboutThisApp;

import common.UrlSpanClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J27: the about screen, opened from the side panel: the app's name and version over the about
// text, whose links open in the app that views them; Close leaves the screen.
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @After
    public void closeDatabase() throws Exception {
        Screens.closeDatabase();
    }

    @Test
    public void aboutScreenShowsTheTextOpensItsLinksAndCloses() {
        AboutThisApp about = Screens.fromSidePanel(R.id.nav_about, AboutThisApp.class).get();

        TextView text = about.findViewById(R.id.aboutTV);
        assertTrue(text.getText().toString().startsWith("Wallets, version"));
        assertTrue(text.getText().toString().contains("Keeps track of your expenses"));
        // The title comes from a string resource, so the check reads that same resource rather
        // than a literal.
        assertEquals(about.getString(R.string.about_this_app_ver), about.getSupportActionBar().getTitle());

        // Only spans of UrlSpanClickListener are counted; calling onClick on the one found acts as
        // a tap, and Robolectric records the activity it starts.
        UrlSpanClickListener[] links = ((Spanned) text.getText()).getSpans(0, text.length(), UrlSpanClickListener.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", view.getDataString());

        about.findViewById(R.id.closeBtn).performClick();
        assertTrue(about.isFinishing());
    }
}
