/*
 * Shared statement that deletes every RecordText row of one recordId; deleteByRecord binds
 * placeholder 1 and releases the statement after use.
 */
package app.recorder.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordTextDeleteByRecordQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "delete from RecordText where  recordId is ?";
    }

    public RecordTextDeleteByRecordQuery(RoomDatabase database) {
        super(database);
    }
}
