/*
 * Shared, reusable DELETE that removes all RecordSummary rows of one recordId, whose placeholder
 * the caller binds after acquire.
 */
package app.recorder.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordSummaryDeleteStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "delete FROM RecordSummary where recordId is ? ";
   }

   public RecordSummaryDeleteStatement(RoomDatabase database) {
      super(database);
   }
}
