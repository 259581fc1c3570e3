/*
 * Implements the contact DAO for the contacts table on the app's SqlDatabase. Inserts run through
 * CoroutineQueries.execute inside a transaction using a Room insertion adapter; the three observe
 * methods acquire a query, bind its arguments and wrap it in a Callable for
 * CoroutineQueries.createFlow; search hands a SearchContactsQuery to the invalidation tracker's
 * LiveData; hasContactNamed queries on the caller's thread. Each Callable takes ownership of its
 * statement, while hasContactNamed releases its own before returning.
 */
package data.calls;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import app.flow.SqlDatabase;
import androidx.room.RoomSQLiteQuery;

import converters.DateConverter;

import coroutines.CoroutineQueries;

import model.Contact;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ContactDaoImpl implements ContactDao {
    public final SqlDatabase database;
    public final DateConverter dateConverter;
    public final EntityInsertionAdapter insertionAdapter;

    public ContactDaoImpl(SqlDatabase database) {
        this.dateConverter = new DateConverter();
        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR IGNORE keeps the existing row when a new contact clashes on a key of
                // contacts, so the duplicate is silently dropped instead of failing or replacing.
                return "INSERT OR IGNORE INTO `contacts` (`name`,`number`,`date`,`isMine`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                Contact value = (Contact) o;
                if ((value.name == null)) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.name);
                }
                if ((value.number == null)) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.number);
                }
                statement.bindLong(3, value.date.getTime());
                // The flag is stored as 1 or 0, matching the isMine = 1 filter in
                // observeMyContacts.
                int _tmp_1 = value.isMine ? 1 : 0;
                statement.bindLong(4, (long) _tmp_1);
            }
        };

        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public LiveData searchContacts(String query) {
        String _sql = "select * from contacts where number like ? or name like ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The same pattern is bound to both placeholders and used as given: the caller supplies
        // any wildcards, so "55" matches only a number or name equal to 55 while "%55%" matches
        // any containing it, and SQLite's LIKE ignores ASCII case.
        int _argIndex = 1;
        _statement.bindString(_argIndex++, query);
        _statement.bindString(_argIndex++, query);
        String[] tableNames = new String[]{"contacts"};
        SearchContactsQuery computeFunction = new SearchContactsQuery(this, _statement);
        // The tracker checks that every observed table exists and reruns the query on each change.
        return this.database.getInvalidationTracker().createLiveData(tableNames, false, computeFunction);
    }

    @Override
    public Object insertContact(final Contact contact, Continuation<? super Unit> continuation) {
        return CoroutineQueries.execute(this.database, new Callable() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(contact);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public Flow observeAllContacts() {
        String _sql = "select * from contacts order by date desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        String[] tableNames = new String[]{"contacts"};
        return CoroutineQueries.createFlow(database, tableNames, new AllContactsQuery(this, _statement));
    }

    @Override
    public Flow observeMyContacts() {
        String _sql = "select * from contacts where isMine = 1 order by date desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        String[] tableNames = new String[]{"contacts"};
        return CoroutineQueries.createFlow(database, tableNames, new MyContactsQuery(this, _statement));
    }

    @Override
    public Flow observeContactByNumber(String phoneNumber) {
        String _sql = "select * from contacts where number = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null number binds SQL NULL; since number = NULL is never true, the query finds no row
        // and the callable returns null.
        if (phoneNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, phoneNumber);
        }

        String[] tableNames = new String[]{"contacts"};
        return CoroutineQueries.createFlow(database, tableNames, new ContactByNumberQuery(this, _statement));
    }

    @Override
    public boolean hasContactNamed(String name) {
        // EXISTS always yields exactly one row holding 1 or 0, so the moveToFirst check below is
        // only a fallback.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM contacts WHERE name = ?)", 1);

        int _argIndex = 1;
        _statement.bindString(_argIndex++, name);

        // Room's check that this blocking query is not made from inside a suspending transaction;
        // it throws if it is.
        this.database.assertNotSuspendingTransaction();

        Cursor _cursor = database.query(_statement);
        try {
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0) != 0; // True if exists
            } else {
                return false;
            }
        } finally {
            _cursor.close();
            // Unlike the Callable-based queries, this one-shot statement is released right after
            // its cursor closes, since nothing reruns it.
            _statement.release();
        }
    }

}
