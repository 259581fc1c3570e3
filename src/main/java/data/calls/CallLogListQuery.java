/*
 * Backs CallLogDaoImpl.observeCallLogs: each call reruns the DAO's newest-first call_logs query
 * and builds CallLog objects from name, number and date only. The statement stays bound for
 * repeated calls and goes back to Room's pool in finalize.
 */
package data.calls;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import model.CallLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

// Executes the query to fetch call logs and converts results to a list of CallLog
public final class CallLogListQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final CallLogDaoImpl dao;

    public CallLogListQuery(CallLogDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        Cursor cursor = dao.database.query(this.statement);

        ArrayList<CallLog> callLogs;
        try {
            int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int numberIdx = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int dateIdx = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            // Sized from the row count; no rows gives an empty list.
            callLogs = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                // A SQL NULL name or number is kept as null instead of being read with getString.
                String name = cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx);
                String number = cursor.isNull(numberIdx) ? null : cursor.getString(numberIdx);
                long timestamp = cursor.getLong(dateIdx);
                // The stored long is epoch milliseconds, the same value insertCallLog bound from
                // date.getTime().
                Date date = new Date(timestamp);
                callLogs.add(new CallLog(name, number, date));
            }
        } finally {
            cursor.close();
        }

        return callLogs;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }
}
