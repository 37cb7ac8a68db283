package progress;

import android.widget.ProgressBar;

import androidx.work.Data;
import androidx.work.WorkInfo;

import export.DatabaseExporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Follows the WorkInfo of GenerateCsvFileWorker (kind 2): while it runs, the progress bar shows
 * the rows written; when it has succeeded the exporter shares the file; when it failed the
 * screen's progress is reset.
 */
public final class ExportProgressHandler implements Function1<Object, Unit> {
    public final ProgressBar progressBar;
    public final DatabaseExporter exporter;

    public ExportProgressHandler(ProgressBar progressBar, int kind, DatabaseExporter exporter) {
        this.progressBar = progressBar;
        this.exporter = exporter;
    }

    @Override
    public Unit invoke(Object value) {
        WorkInfo info = (WorkInfo) value;
        if (info == null) {
            return Unit.INSTANCE;
        }
        if (info.getState() == WorkInfo.State.RUNNING) {
            Data progress = info.getProgress();
            progressBar.setMax(progress.getInt("progressBarMax", 0));
            progressBar.setProgress(progress.getInt("progressBar", 0));
        } else if (info.getState() == WorkInfo.State.SUCCEEDED) {
            exporter.shareCsv();
        } else if (info.getState().isFinished()) {
            exporter.getActivity().resetProgressUi();
        }
        return Unit.INSTANCE;
    }
}
