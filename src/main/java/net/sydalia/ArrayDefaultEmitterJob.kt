package net.sydalia

import kotlinx.coroutines.flow.FlowCollector
import androidx.work.impl.constraints.ConstraintsState as ConstraintState
import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet as ConstraintDefault

class ArrayDefaultEmitterJob(
    private val flow: FlowCollector<ConstraintState>,
    private val values: Array<ConstraintState?>,
) {

    /** Emits the combined state of the given values. */
    suspend fun run() {
        // Emit the first state that is not the default; if every value is the
        // default, emit the default.
        val result = values.firstOrNull { it != ConstraintDefault }
            ?: ConstraintDefault
        // A null that comes before any non-default value matches first and is turned into the
        // default, so [null, X] emits the default.
        flow.emit(result)
    }
}
