package app.categories.list;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import java.util.concurrent.atomic.AtomicInteger;

import o2.E_2;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                CategoryListAdapter c = (CategoryListAdapter) this.target;

                if (c.focusedPosition == -1) {
                    Toast.makeText(c.activity, R.string.selectCategoryWarning, Toast.LENGTH_LONG).show();
                } else {
                    // move the purchase items to the chosen category before the deletion
                    ContentValues cv = new ContentValues();
                    cv.put("CategoryID", c.focusedPosition);
                    c.activity.getContentResolver().update(DataProvider.purchaseItemsUri, cv, "CategoryID = " + c.items.get(c.removePosition).id, null);
                    c.focusedPosition = -1;
                    c.deleteCategory();
                }
                return;
            }
            case 1: {
                ((AtomicInteger) this.target).set(which);
                return;
            }
            case 2: {
                o2.h_2 h = (o2.h_2) this.target;
                h.b();
                return;
            }
            case 3: {
                E_2 util = k2.j.B.c;
                E_2.q((Context) this.target, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
            }
            // The other kind copies the preference list dialog's item click, which reaches the
            // fragment's private members; the real ListPreferenceDialogFragmentCompat handles it and
            // the app never builds that kind.
            /*
            default: {
                u0.e_2 a = (u0.e_2) this.target;
                a.I0 = which;
                a.H0 = -1;
                dialog.dismiss();
                return;
            }
            */
        }
    }
}
