/*
 * Waits for the controller's timeout in milliseconds, logs that no network callback came, then
 * offers a not-met state to the producer. If the job is cancelled during the delay, nothing is
 * logged or sent.
 */
package net.sydalia

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import work.WorkLogs

class ConstraintTimeoutJob(
    private val controller: NetworkRequestController,
    private val producer: ProducerScope<ConstraintState>,
) {

    /** Waits for the controller's timeout, then reports the network constraint as not met. */
    suspend fun run() {
        delay(controller.timeout)
        WorkLogs.get().debug(
            Network_ConstraintController.tag,
            "NetworkRequestConstraintController didn't receive neither  " +
                "onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` " +
                "after ${controller.timeout} ms",
        )
        // trySend does not suspend, and its result is ignored, so nothing is sent if the channel
        // is already closed.
        producer.trySend(ConstraintUnmet(7))
    }
}
