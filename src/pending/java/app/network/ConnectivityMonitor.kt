/*
 * Reports network state changes from connectivity broadcasts, reading each state through the
 * connectivity service and passing it to dispatchState.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.support.AmountCalculator
import app.work.WorkLogs

class ConnectivityMonitor(context: Context, amountCalculator: AmountCalculator) : NetworkMonitorBase(context, amountCalculator) {

    val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun getNetworkState(): Any {
        return ConnectivityHelper.networkStateOf(connectivityManager)
    }

    override fun getIntentFilter(): IntentFilter {
        return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    override fun onReceive(intent: Intent) {
        // Other actions are ignored, and a matching broadcast is logged before the current state
        // is read and dispatched.
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            WorkLogs.get().log(ConnectivityHelper.TAG, "Network broadcast received")
            dispatchState(ConnectivityHelper.networkStateOf(connectivityManager))
        }
    }
}
