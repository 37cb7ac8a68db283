package net.sydalia

import N4.m_2
import model.TrackedWork
import tracking.ConstraintsTracker

class ConstraintMonitorJob(
    private val constraintTracker: ConstraintsTracker,
    private val work: TrackedWork,
    private val listener: ConstraintsListener,
) {

    /** Collects the constraint states tracked for the work and passes them to the listener. */
    suspend fun run() {
        val states = constraintTracker.track(work)
        // collect suspends until the tracked flow ends or this coroutine is cancelled.
        states.collect(m_2(listener, 2, work))
    }
}
