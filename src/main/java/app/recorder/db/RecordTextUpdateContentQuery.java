/*
 * Shared statement that replaces the content of RecordText rows matching both recordId and mills;
 * IS lets a bound NULL match NULL values.
 */
package app.recorder.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordTextUpdateContentQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "update  RecordText set content=? where  recordId is ? and mills is ?";
    }

    public RecordTextUpdateContentQuery(RoomDatabase database) {
        super(database);
    }
}
