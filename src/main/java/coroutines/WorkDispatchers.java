package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The dispatcher that blocking work runs on. */
public final class WorkDispatchers {
    public static final CoroutineDispatcher io = Dispatchers.getIO();
}
