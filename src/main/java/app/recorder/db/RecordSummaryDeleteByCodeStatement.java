/*
 * Shared, reusable DELETE that removes one record's rows with a given code; IS makes a bound NULL
 * code match rows whose code is NULL.
 */
package app.recorder.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordSummaryDeleteByCodeStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "delete FROM RecordSummary where recordId is ? and code is ? ";
   }

   public RecordSummaryDeleteByCodeStatement(RoomDatabase database) {
      super(database);
   }
}
