/*
 * Looks up one contact for ContactDaoImpl.observeContactByNumber: each call runs the DAO's
 * number-equality query and maps only the first row to a Contact, or returns null when nothing
 * matches. The object owns the bound statement, reuses it on every call and releases it to Room's
 * pool in finalize.
 */
package data.calls;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import model.Contact;

import java.util.Date;
import java.util.concurrent.Callable;

public final class ContactByNumberQuery implements Callable {

    public final RoomSQLiteQuery statement;
    public final ContactDaoImpl dao;

    public ContactByNumberQuery(ContactDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public Object call() {
        Cursor _cursor = this.dao.database.query(statement);
        try {
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfIsMine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMine");

            // Only the first row is read; if several contacts share the number, the rest are
            // ignored, and which one comes first depends on the unordered query.
            if (_cursor.moveToFirst()) {
                String name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                long timestamp = _cursor.getLong(_cursorIndexOfDate);
                Date date = new Date(timestamp);
                boolean isMine = _cursor.getInt(_cursorIndexOfIsMine) != 0;
                return new Contact(name, number, date, isMine); // Return the found contact
            } else {
                return null; // No contact found
            }
        } finally {
            _cursor.close();
        }
    }
}
