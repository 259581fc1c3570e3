package coroutines

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.flow.CreateFlowAction
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** The DAOs' coroutine entry points: observed queries as flows, and writes off the main thread. */
object CoroutineQueries {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <R> createFlow(db: RoomDatabase, tableNames: Array<String>, callable: Callable<R>): Flow<R> = flow {
        CreateFlowAction(false, db, tableNames, callable as Callable<Any>)(this as FlowCollector<Any?>)
    }

    @JvmStatic
    suspend fun <R> execute(db: RoomDatabase, callable: Callable<R>): R = CoroutinesRoom.execute(db, true, callable)
}
