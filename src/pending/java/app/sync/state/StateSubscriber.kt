/*
 * Hand-built coroutine body for a producer that subscribes to a StateStore's core and keeps that
 * subscription until the producer scope closes. invoke makes a fresh copy bound to the scope
 * through create and runs it. invokeSuspend then registers a StateListener under the core lock and
 * suspends in ProxyHub.awaitClose with a ConstraintsAction for that listener. The label field
 * records which step a resume continues from.
 */
package app.sync.state

import app.network.NetworkTags
import app.proxy.ProxyHub
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.channels.ProducerScope
import logging.WorkLogs
import net.sydalia.ConstraintsAction

internal class StateSubscriber(
    val store: StateStore,
    completion: Continuation<Unit>?
) : SuspendLambda(2, completion), Function2<ProducerScope<*>, Continuation<Unit>, Any?> {
    // 0 = not started yet, 1 = waiting for the scope to close
    var label: Int = 0
    var scope: Any? = null

    override fun invoke(scope: ProducerScope<*>, completion: Continuation<Unit>): Any? {
        // Each call gets its own instance, so label and scope are never shared between
        // subscriptions.
        return (create(scope, completion) as StateSubscriber).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val subscriber = StateSubscriber(store, completion as Continuation<Unit>)
        subscriber.scope = value
        return subscriber
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val scope = scope as ProducerScope<*>
                val core = store.getCore()

                val subscriberJob: StateListener
                synchronized(core.getLock()) {
                    subscriberJob = StateListener(store, scope)
                    // The first subscriber sets the initial state and starts the core. Each newly
                    // added subscriber then gets the current state at once, all while the lock is
                    // held. If add returns false, nothing is sent.
                    val didChange = core.getSubscribers().add(subscriberJob)
                    if (didChange) {
                        if (core.getSubscribers().size == 1) {
                            core.setState(core.createInitialState())
                            WorkLogs.get()
                                .debug(NetworkTags.TAG, "${core.javaClass.simpleName}: initial state = ${core.getState()}")
                            core.start()
                        }
                        subscriberJob.onState(core.getState())
                    }
                }
                // This is set before awaitClose so that a resume after suspension enters branch 1,
                // which only rethrows a failure and returns Unit.
                label = 1
                if (ProxyHub.awaitClose(scope, ConstraintsAction(store, 1, subscriberJob), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
