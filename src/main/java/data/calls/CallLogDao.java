package data.calls;

import entities.CallLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface CallLogDao {
    /**
     * Suspending insert. On a key conflict, the stored row is replaced.
     */
    Object insertCallLog(CallLog callLog, Continuation<? super Unit> continuation);

    Flow observeCallLogs(); // Observes call logs for changes

    // Deletes all call logs
    Object deleteCallLogs(Continuation<? super Unit> continuation);
}
