package data.calls;

import model.CallLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface CallLogDao {
    /**
     * Suspending insert. On a key conflict, the stored row is replaced.
     */
    Object insertCallLog(CallLog callLog, Continuation<? super Unit> continuation);

    Flow<List<CallLog>> observeCallLogs(); // Observes call logs for changes

    // Deletes all call logs
    Object deleteCallLogs(Continuation<? super Unit> continuation);
}
