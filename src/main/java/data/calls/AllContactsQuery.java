/*
 * Runs the newest-first contact query that ContactDaoImpl.observeAllContacts acquires and turns
 * every row into a Contact. The object owns the statement: each call reruns it through the DAO's
 * database, and it goes back to Room's pool only in finalize, so the bound query stays usable
 * across calls.
 */
package data.calls;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import model.Contact;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class AllContactsQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final ContactDaoImpl dao;

    public AllContactsQuery(ContactDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public Object call() {
        Cursor _cursor = dao.database.query(statement);
        try {
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");
            // Capacity is taken from the row count, so an empty table yields an empty list, never
            // null.
            ArrayList<Contact> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                long timestamp = _cursor.getLong(_cursorIndexOfDate);
                Date date = new Date(timestamp);
                // Flags are stored as 1 or 0 by the insert binding; any nonzero value reads as
                // true.
                boolean isMine = _cursor.getInt(_cursorIndexOfIsMine) != 0;
                _result.add(new Contact(name, number, date, isMine));
            }

            return _result;
        } finally {
            _cursor.close();
        }
    }
}
