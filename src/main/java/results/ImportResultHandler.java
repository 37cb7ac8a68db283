package results;

import android.widget.Toast;

import androidx.work.WorkInfo;

import app.support.DropboxController;

import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.R;

import importing.DatabaseImporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the values a LiveDataObserver hands on; kind picks the owner. 5: the WorkInfo of
 * ImportDatabaseWorker moves the importer's progress bar and text while the work runs. 4: the
 * WorkInfo of DatabaseUploadWorker, once finished, resets the progress and tells whether the
 * file reached Dropbox.
 */
public final class ImportResultHandler implements Function1<Object, Unit> {
    public final Object owner;
    public final int kind;

    public ImportResultHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 4: {
                WorkInfo info = (WorkInfo) value;
                if (info != null && info.getState().isFinished()) {
                    DatabaseSetupActivity activity = (DatabaseSetupActivity) ((DropboxController) owner).callback;
                    activity.resetProgressUi();
                    boolean sent = info.getOutputData().getBoolean("sendToDropBoxResult", false);
                    Toast.makeText(activity, sent ? R.string.backup_created : R.string.io_exception_error, Toast.LENGTH_LONG).show();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                WorkInfo info = (WorkInfo) value;
                if (info != null && info.getState() == WorkInfo.State.RUNNING) {
                    DatabaseImporter importer = (DatabaseImporter) owner;
                    int progress = info.getProgress().getInt("progressBar", 0);
                    importer.progressBar.setProgress(progress);
                    importer.progressText.setText(progress + " / " + importer.numberOfRecords);
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
