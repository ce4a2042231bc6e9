/*
 * Shared statement that deletes the RecordText rows of one recordId with one code; IS lets a bound
 * NULL code match NULL codes.
 */
package app.recorder.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordTextDeleteByRecordAndCodeQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "delete FROM RecordText where recordId is ? and code is ? ";
    }

    public RecordTextDeleteByRecordAndCodeQuery(RoomDatabase database) {
        super(database);
    }
}
