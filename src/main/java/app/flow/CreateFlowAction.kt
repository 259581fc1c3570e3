/*
 * Turns a Room query into a flow that re-runs whenever watched tables change. Invoking it opens a
 * coroutine scope and launches a loop on the database's transaction or query executor. The loop
 * registers a table observer, runs the callable on each signal from a conflated trigger channel,
 * and sends each result to a channel. That channel is forwarded into the collector. An initial
 * signal makes the first query run at once, and the observer is removed when the loop ends.
 */
package app.flow

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

/**
 * Emits the result of [callable] once at start and again each time one of [tableNames]
 * is invalidated in [database].
 */
class CreateFlowAction(private val inTransaction: Boolean,
                       private val database: RoomDatabase,
                       private val tableNames: Array<String>,
                       private val callable: Callable<Any>) {

    suspend operator fun invoke(channel: FlowCollector<Any?>) {
        // The loop is launched as a child of this scope, so invoke suspends while collection runs,
        // and cancelling the collector also cancels the loop.
        return coroutineScope {
            CollectScope(
                    inTransaction,
                    database,
                    channel,
                    tableNames,
                    callable
            ).run(this)
        }
    }

    private class CollectScope(private val inTransaction: Boolean,
                               private val database: RoomDatabase,
                               private val channel: FlowCollector<Any?>,
                               private val tableNames: Array<String>,
                               private val callable: Callable<Any>) {

        suspend fun run(scope: CoroutineScope) {
            // CONFLATED holds at most one pending signal, so three invalidations during one query
            // cause a single extra query, not three.
            val trigger = Channel<Unit>(Channel.CONFLATED)
            val observer = TableObserver(tableNames, trigger)
            // Initial signal so the first query runs without waiting for an invalidation
            trigger.trySend(Unit)
            // When inTransaction is true, the transaction executor is used, otherwise the query
            // executor.
            val context = if (inTransaction) database.transactionExecutor.asCoroutineDispatcher() else database.queryExecutor.asCoroutineDispatcher()
            // A channel with default capacity is a rendezvous, so the loop waits until each result
            // is taken before it reads the next signal and queries again.
            val emitter = Channel<Any?>()
            scope.launch(context) {
                CollectLoop(database, observer, trigger, callable, emitter).run()
            }
            channel.emitAll(emitter)
        }

        private class CollectLoop(private val database: RoomDatabase,
                          private val observer: TableObserver,
                          private val channel: Channel<Unit>,
                          private val callable: Callable<Any>,
                          private val emitter: Channel<Any?>) {
            suspend fun run() {
                // The observer is registered inside the launched loop, and finally removes it on
                // cancellation or when callable throws.
                database.invalidationTracker.addObserver(observer)
                try {
                    // Each iteration suspends until a signal arrives, and the first passes at once
                    // because of the initial trySend.
                    for (data in channel) {
                        val emit: Any? = callable.call()
                        emitter.send(emit)
                    }
                } finally {
                    database.invalidationTracker.removeObserver(observer)
                }
            }
        }

        private class TableObserver(tableNames: Array<String>,
                                    private val channel: Channel<Unit>) : InvalidationTracker.Observer(tableNames) {
            /**
             * trySend never suspends the tracker's thread, and on the conflated channel a pending
             * signal is just kept once.
             */
            override fun onInvalidated(tables: Set<String>) {
                channel.trySend(Unit)
            }
        }
    }
}
