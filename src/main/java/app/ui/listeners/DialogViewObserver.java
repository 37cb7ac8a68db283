package app.ui.listeners;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.records.RecordAdapter;

/* the library's own classes, used only by the kind below that is not compiled
import fragment.DialogFragment;
import fragment.FragmentManager;
*/

public final class DialogViewObserver implements Observer {
    public final int type;
    public final Object target;

    public DialogViewObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                Cursor cursor = (Cursor) obj;
                ((RecordAdapter) this.target).swapCursor(cursor);
                return;
            /* The other kind copies DialogFragment's own view observer, on its private fields; the real
               DialogFragment registers its own and no app code builds this kind.
            default:
                if (((LifecycleOwner) obj) != null) {
                    DialogFragment dialogFragment = (DialogFragment) this.target;
                    if (dialogFragment.mShowsDialog) {
                        View view = dialogFragment.requireView();
                        if (view.getParent() != null) {
                            throw new IllegalStateException("DialogFragment can not be attached to a container view");
                        }
                        if (dialogFragment.mDialog != null) {
                            if (FragmentManager.isLoggingEnabled(3)) {
                                Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.mDialog);
                            }
                            dialogFragment.mDialog.setContentView(view);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            */
        }
    }
}
