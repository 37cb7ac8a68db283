/*
 * Places one widget through Robolectric's widget manager shadow and checks that each button click
 * starts RecordCard with the right DIRECTION extra. A resize follows the system's route: the new
 * minimum width is stored in the widget's options, an options-changed broadcast is handed to a new
 * WidgetProvider, and the view the shadow now holds for that id is read again. Each check uses the
 * view returned after its own resize, so it sees the layout chosen for that width.
 */
package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortezo.oleg.wallets.App.WidgetProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

// J28: the home-screen widget. A placed widget gets the expense, income and transfer buttons,
// each opening RecordCard with its DIRECTION; a resized widget shows one, two or three of them by
// its width.
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * getNextStartedActivity takes the oldest started intent off the queue, so each click must be
     * read before the next one.
     */
    private static Intent clicked(View widget, int buttonId) {
        widget.findViewById(buttonId).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordCard.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // The system reports a new size through the provider's options broadcast.
    private static View resized(ShadowAppWidgetManager widgets, int widgetId, int minWidth) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minWidth);
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(widgetId, options);
        Intent broadcast = new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED);
        broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options);
        // onReceive is called directly rather than sending the broadcast, so the update finishes
        // before the view is read, with no looper idling.
        new WidgetProvider().onReceive(context, broadcast);
        return widgets.getViewFor(widgetId);
    }

    @Test
    public void widgetButtonsOpenRecordCardForEachDirection() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // One widget on layout widget_1, so the returned array holds a single id.
        int id = widgets.createWidgets(WidgetProvider.class, R.layout.widget_1, 1)[0];
        View widget = widgets.getViewFor(id);
        assertEquals("-", clicked(widget, R.id.expenseBtn).getStringExtra("DIRECTION"));
        assertEquals("+", clicked(widget, R.id.incomeBtn).getStringExtra("DIRECTION"));
        assertEquals("~", clicked(widget, R.id.transferBtn).getStringExtra("DIRECTION"));

        // The widths set the bounds: at 100 only the expense button exists, at 150 income appears
        // but transfer does not, and at 400 transfer is present too.
        View narrow = resized(widgets, id, 100);
        assertEquals("-", clicked(narrow, R.id.expenseBtn).getStringExtra("DIRECTION"));
        assertNull(narrow.findViewById(R.id.incomeBtn));
        View middle = resized(widgets, id, 150);
        assertEquals("+", clicked(middle, R.id.incomeBtn).getStringExtra("DIRECTION"));
        assertNull(middle.findViewById(R.id.transferBtn));
        View wide = resized(widgets, id, 400);
        assertNotNull(wide.findViewById(R.id.transferBtn));
    }
}
