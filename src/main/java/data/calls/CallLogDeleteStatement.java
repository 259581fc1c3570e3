package data.calls;

import androidx.room.SharedSQLiteStatement;
import app.flow.SqlDatabase;

// Prepares a statement for deleting all call logs
public final class CallLogDeleteStatement extends SharedSQLiteStatement {
    /**
     * The delete has no condition and no arguments, so every call removes all rows.
     */
    public CallLogDeleteStatement(SqlDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "delete from call_logs";
    }
}
