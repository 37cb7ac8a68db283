/*
 * Registers a connectivity callback for the network request that the constraints provide. It
 * starts a timeout job in the same producer scope and suspends until that scope closes, then hands
 * cleanup to a handler.
 */
package net.sydalia

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import work.WorkConstraints
import work.WorkLogs

class NetworkCallbackRegistrationJob(
    private val constraintTracker: WorkConstraints,
    private val controller: NetworkRequestController,
    private val scope: ProducerScope<ConstraintState>,
) {

    /** Registers a network callback for the constraint's request and keeps it until the scope is closed. */
    suspend fun run() {
        val request = constraintTracker.getNetwork().getRequest()
        // Without a request, the channel is closed at once, and neither a callback nor a timeout
        // is started.
        if (request == null) {
            scope.close()
            return
        }
        // The timeout is launched before registration and given to the callback.
        val timeoutJob = scope.launch { ConstraintTimeoutJob(controller, scope).run() }

        val networkCallback = ConstraintNetworkCallback(timeoutJob, scope)
        WorkLogs.get().debug(
            Network_ConstraintController.tag,
            "NetworkRequestConstraintController register callback",
        )
        controller.getConnectivityManager().registerNetworkCallback(request, networkCallback)
        val callbackHandler = ControllerCallbackAction(controller, 0, networkCallback)

        // awaitClose suspends until the channel closes, then runs the handler, which holds the
        // controller and the registered callback.
        scope.awaitClose(callbackHandler)
    }
}
