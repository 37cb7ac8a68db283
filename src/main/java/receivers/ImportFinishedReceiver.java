package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.R;

/**
 * A broadcast receiver whose owner and reaction depend on kind. 1: the database screen hears the
 * "Finished" broadcast of ImportDatabaseWorker, resets its progress, shows the new database size
 * and reports the data as changed to its caller.
 */
public final class ImportFinishedReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public ImportFinishedReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 1: {
                DatabaseSetupActivity activity = (DatabaseSetupActivity) owner;
                activity.resetProgressUi();
                activity.showDatabaseSize();
                activity.dataChanged = true;
                Toast.makeText(activity, R.string.database_imported, Toast.LENGTH_LONG).show();
                return;
            }
            default:
                return;
        }
    }
}
