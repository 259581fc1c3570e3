package data.calls;

import android.database.Cursor;

import app.flow.InsertionAdapter;
import app.flow.ObservableQuery;
import app.flow.QueryHolder;
import app.flow.SqlDatabase;
import app.flow.SqlStatement;
import app.flow.TableTracker;

import converters.DateConverter;

import coroutines.CoroutineQueries;

import entities.Contact;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import sqlite.SqliteStatement;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Contact DAO. On conflict an insert keeps the existing row, and isMine is stored as 0 or 1.
 */
public final class ContactDaoImpl implements ContactDao {
    public final SqlDatabase database;
    public final DateConverter dateConverter;
    public final InsertionAdapter insertionAdapter;

    public ContactDaoImpl(SqlDatabase database) {
        this.dateConverter = new DateConverter();
        this.database = database;

        this.insertionAdapter = new InsertionAdapter(database) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a conflicting row is skipped and the existing contact stays
                // unchanged. Unlike call logs, nothing is replaced.
                return "INSERT OR IGNORE INTO `contacts` (`name`,`number`,`date`,`isMine`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SqliteStatement statement, Object o) {
                Contact value = (Contact) o;
                if ((value.name == null)) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(value.name, 1);
                }
                if ((value.number == null)) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(value.number, 2);
                }
                statement.bindLong(3, value.date.getTime());
                // SQLite has no boolean type, so isMine is stored as 1 or 0 and read back with
                // non-zero meaning true.
                int _tmp_1 = value.isMine ? 1 : 0;
                statement.bindLong(4, (long) _tmp_1);
            }
        };

        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public ObservableQuery searchContacts(String query) {
        String _sql = "select * from contacts where number like ? or name like ?";
        SqlStatement _statement = SqlStatement.acquire(_sql, 2);
        // The same string fills both placeholders. No % or _ wildcards are added here, so the
        // caller must supply any it wants.
        int _argIndex = 1;
        _statement.bindString(query, _argIndex++);
        _statement.bindString(query, _argIndex++);
        TableTracker tracker = this.database.tracker;
        String[] tableNames = new String[]{"contacts"};
        SearchContactsQuery computeFunction = new SearchContactsQuery(this, _statement);
        QueryHolder holder = tracker.queryHolder;

        // Every observed table (after resolving views) must be known to the tracker
        String[] resolvedNames = tracker.resolveViews(tableNames);
        for (String tableName : resolvedNames) {
            // Lower-cased with Locale.US so the lookup does not depend on the default locale,
            // where a Turkish locale would turn "I" into a dotless i. An unknown table throws
            // before any query runs.
            if (!tracker.tableIds.containsKey(tableName.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException("There is no table with name " + tableName);
            }
        }

        // The query observes the resolved names, with any views replaced by their tables.
        return new ObservableQuery<>((SqlDatabase) holder.database, holder, computeFunction, resolvedNames);
    }

    @Override
    public Object insertContact(final Contact contact, Continuation<? super Unit> continuation) {
        return CoroutineQueries.execute(this.database, new Callable() {
            @Override
            public Unit call() {
                // A single-row insert inside a transaction. If insert throws, endTransaction rolls
                // it back.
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
        SqlStatement _statement = SqlStatement.acquire(_sql, 0);

        String[] tableNames = new String[]{"contacts"};
        return CoroutineQueries.createFlow(database, tableNames, new AllContactsQuery(this, _statement));
    }

    @Override
    public Flow observeMyContacts() {
        String _sql = "select * from contacts where isMine = 1 order by date desc";
        SqlStatement _statement = SqlStatement.acquire(_sql, 0);

        String[] tableNames = new String[]{"contacts"};
        return CoroutineQueries.createFlow(database, tableNames, new MyContactsQuery(this, _statement));
    }

    @Override
    public Flow observeContactByNumber(String phoneNumber) {
        String _sql = "select * from contacts where number = ?";
        SqlStatement _statement = SqlStatement.acquire(_sql, 1);
        // A null number binds NULL. Because number = NULL is never true in SQL, the flow then
        // finds no contact.
        if (phoneNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(phoneNumber, 1);
        }

        String[] tableNames = new String[]{"contacts"};
        return CoroutineQueries.createFlow(database, tableNames, new ContactByNumberQuery(this, _statement));
    }

    @Override
    public boolean hasContactNamed(String name) {
        SqlStatement _statement = SqlStatement.acquire("SELECT EXISTS(SELECT * FROM contacts WHERE name = ?)", 1);

        int _argIndex = 1;
        _statement.bindString(name, _argIndex++);

        // This query blocks the calling thread, so it is guarded against running inside a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();

        Cursor _cursor = database.query(_statement);
        try {
            // EXISTS yields one row holding 0 or 1. The false branch only covers an empty cursor.
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0) != 0; // True if exists
            } else {
                return false;
            }
        } finally {
            _cursor.close();
            // This statement is used once, so it is released here rather than in a finalizer as
            // the flow queries do.
            _statement.release();
        }
    }

}
