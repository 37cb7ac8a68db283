package net.sydalia

import androidx.work.impl.constraints.OnConstraintsStateChangedListener as ConstraintsListener
import androidx.work.impl.model.WorkSpec as TrackedWork
import androidx.work.impl.constraints.WorkConstraintsTracker as ConstraintsTracker

class ConstraintMonitorJob(
    private val constraintTracker: ConstraintsTracker,
    private val work: TrackedWork,
    private val listener: ConstraintsListener,
) {

    /** Collects the constraint states tracked for the work and passes them to the listener. */
    suspend fun run() {
        val states = constraintTracker.track(work)
        // collect suspends until the tracked flow ends or this coroutine is cancelled.
        states.collect { listener.onConstraintsStateChanged(work, it) }
    }
}
