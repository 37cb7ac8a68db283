/*
 * Handles taps on a pie chart card and picks the action from kind, which is fixed at construction.
 * Kinds 0 and 1 step back through the drill-down that PieChartHolder tracks in pieMode and
 * selectedKey. They go either to the mode 2 chart of selectedKey or, through reset, to the top
 * level. Kind 2 opens FontSizeSettings for the holder's flow. Every other kind shares the chart as
 * a PNG image through the system chooser.
 */
package app.dashboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.gallery.AppUtils;
import app.settings.FontSizeSettings;
import app.ui.support.PeriodPickerCallback;

import com.dortezo.oleg.wallets.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * PieChartHolder's constructor uses 0 for the back button and the title, 1 for the filter
     * button, 2 for the overflow icon and 3 for share; any value above 2 takes the share branch.
     */
    public final int kind;
    public final PieChartHolder owner;

    public ActionClickListener(PieChartHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // Kind 0 serves both the back button and the title, so the view id tells them
                // apart. The back button resets from any mode; the title acts only in mode 3.
                if (v.getId() == R.id.btn_back) {
                    this.owner.reset();
                } else if (v.getId() == R.id.lbl_pie_title && this.owner.pieMode == 3) {
                    this.owner.pieMode = 2;
                    // Passing no record makes refreshChart leave the title alone, so only the
                    // subtitle has to be cleared here.
                    this.owner.refreshChart(this.owner.selectedKey, null);
                    this.owner.subtitleView.setText("");
                }
                return;
            case 1:
                // For the filter button, mode 2 returns to the top level and mode 3 steps back to
                // selectedKey's chart; in mode 1 it does nothing.
                if (this.owner.pieMode == 2) {
                    this.owner.reset();
                } else if (this.owner.pieMode == 3) {
                    this.owner.pieMode = 2;
                    this.owner.refreshChart(this.owner.selectedKey, null);
                    this.owner.subtitleView.setText("");
                }
                return;
            case 2:
                PieChartHolder holder = this.owner;
                new FontSizeSettings(holder.flow, holder.activity, new PeriodPickerCallback(holder, 12));
                return;
            default:
                Activity activity;
                PieChartHolder holder2 = this.owner;
                Bitmap bitmap = null;
                // A chart not yet laid out has zero width or height, so no bitmap is made and the
                // invalid-selection toast is shown instead.
                int width = holder2.pieChart.getWidth();
                int height = holder2.pieChart.getHeight();
                if (width != 0 && height != 0) {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmap);
                    activity = holder2.activity;
                    // The theme's colorPrimaryContainer is painted first, so pixels the chart
                    // leaves untouched get that colour rather than staying transparent.
                    c.drawColor(AppUtils.resolveThemeAttribute(activity, R.attr.colorPrimaryContainer));
                    // Laying the chart out at the origin makes draw fill the bitmap from its
                    // top-left corner.
                    holder2.pieChart.layout(0, 0, width, height);
                    holder2.pieChart.draw(c);
                }
                if (bitmap != null) {
                    activity = holder2.activity;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 85 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream);
                    byte[] byteArray = stream.toByteArray();
                    // Every share writes the same cache file, piechart.png, and replaces the
                    // previous image; the FileProvider URI lets the receiving app read it.
                    Uri imageFileUri = FileProvider.getUriForFile(activity, "com.dortezo.oleg.wallets.fileprovider", new File(activity.getCacheDir() + "/piechart.png"));
                    AppUtils.writeBytesToUri(activity, imageFileUri, byteArray);
                    Intent tempImageIntent = new Intent("android.intent.action.SEND");
                    tempImageIntent.setType("image/png");
                    tempImageIntent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.pie_chart_send_intent_text));
                    tempImageIntent.putExtra("android.intent.extra.STREAM", imageFileUri);
                    try {
                        // Request code 21 tags the result; if no app can take the intent, a toast
                        // reports it.
                        activity.startActivityForResult(Intent.createChooser(tempImageIntent, holder2.itemView.getContext().getResources().getString(R.string.send_by)), 21);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.no_chart_image_app_error, Toast.LENGTH_SHORT).show();
                    }
                    // The bytes are already in the file, so the bitmap is freed whether or not the
                    // chooser opened.
                    bitmap.recycle();
                    return;
                }
                Toast.makeText(holder2.activity, R.string.invalid_selection, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
