/*
 * Dashboard card holder that, on bind, starts a background task that fills its view with either an
 * averages row or an income or expense totals row, chosen by the action code.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dortezo.oleg.wallets.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.invalidation.TaskRunnable;
import averages.AverageRow;

public final class ActionViewHolder extends ImageViewHolder {
    public final int action;

    public ActionViewHolder(View itemView, int action) {
        super(itemView);
        this.action = action;
    }

    @Override
    public final void bind() {
        ExecutorService executor;
        Handler handler;
        // Action 0 runs an AverageRow task with code 9, action 1 runs an expense SumRow ("-"), and
        // any other value runs an income SumRow ("+"); both SumRow cases use code 7. Each bind
        // creates its own single-thread executor and passes each task a Handler on the main
        // looper. shutdown lets the queued task finish and then frees the thread, so repeated
        // binds do not pile up idle threads.
        switch (this.action) {
            case 0:
                executor = Executors.newSingleThreadExecutor();
                handler = new Handler(Looper.getMainLooper());
                executor.execute(new TaskRunnable(new AverageRow(this.itemView), 9, handler));
                executor.shutdown();
                break;
            case 1:
                executor = Executors.newSingleThreadExecutor();
                handler = new Handler(Looper.getMainLooper());
                executor.execute(new TaskRunnable(new SumRow("-", this.itemView, R.string.listSection_amountsExpenseTotals), 7, handler));
                executor.shutdown();
                break;
            default:
                executor = Executors.newSingleThreadExecutor();
                handler = new Handler(Looper.getMainLooper());
                executor.execute(new TaskRunnable(new SumRow("+", this.itemView, R.string.listSection_amountsIncomeTotals), 7, handler));
                executor.shutdown();
                break;
        }
    }
}
