package data.calls;

import app.flow.SharedStatement;
import app.flow.SqlDatabase;

// Prepares a statement for deleting all call logs
public final class CallLogDeleteStatement extends SharedStatement {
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
