/*
 * Implements the call-log DAO for the call_logs table on the app's SqlDatabase. Writes run through
 * CoroutineQueries.execute, each in its own transaction: inserts use a Room insertion adapter and
 * deletes use the shared CallLogDeleteStatement. Reads go through CoroutineQueries.createFlow with
 * a CallLogListQuery, which takes ownership of the acquired statement and maps rows back to
 * CallLog objects.
 */
package data.calls;

import androidx.room.EntityInsertionAdapter;
import app.flow.SqlDatabase;
import androidx.room.RoomSQLiteQuery;

import converters.DateConverter;

import coroutines.CoroutineQueries;

import model.CallLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CallLogDaoImpl implements CallLogDao {
    public final SqlDatabase database;
    public final DateConverter dateConverter;
    public final EntityInsertionAdapter insertionAdapter;
    public final CallLogDeleteStatement deleteStatement;

    public CallLogDaoImpl(SqlDatabase database) {
        dateConverter = new DateConverter();
        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new log that clashes on a key of call_logs replaces the
                // existing row instead of failing the insert.
                return "INSERT OR REPLACE INTO `call_logs` (`name`,`number`,`date`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                CallLog value = (CallLog) o;
                if (value.name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.name);
                }

                if (value.number == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.number);
                }

                // Dates are stored as epoch milliseconds and read back with new Date(long), so a
                // stored 5000 round-trips to the same instant; a null date throws here.
                statement.bindLong(3, value.date.getTime());
            }
        };

        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteStatement = new CallLogDeleteStatement(database);
    }

    @Override
    public Flow observeCallLogs() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from call_logs order by date desc", 0);
        String[] tableNames = new String[]{"call_logs"};
        // The table list names what the query reads, tying the flow to call_logs; CallLogListQuery
        // now owns the statement and releases it.
        return CoroutineQueries.createFlow(database, tableNames, new CallLogListQuery(this, statement));
    }

    @Override
    public Object deleteCallLogs(Continuation<? super Unit> continuation) {
        return CoroutineQueries.execute(this.database, new Callable() {
            @Override
            public Object call() {
                SupportSQLiteStatement stmt = deleteStatement.acquire();
                database.beginTransaction();

                try {
                    stmt.execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // Released in finally so the shared statement can be handed out again even
                    // when the delete throws.
                    deleteStatement.release(stmt);
                }

                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public Object insertCallLog(final CallLog callLog, Continuation<? super Unit> continuation) {
        return CoroutineQueries.execute(this.database, new Callable() {
            @Override
            public Object call() {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the write back.
                database.beginTransaction();

                try {
                    insertionAdapter.insert(callLog);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return Unit.INSTANCE;
            }
        }, continuation);
    }
}
