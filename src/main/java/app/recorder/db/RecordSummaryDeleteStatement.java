package app.recorder.db;

import ud25.u2dc3_2;
import ud25.u3761_2;

public final class RecordSummaryDeleteStatement extends u3761_2 {
   @Override
   public final String ㆩ() {
      // One placeholder, the recordId; `is` also matches a NULL recordId.
      return "delete FROM RecordSummary where recordId is ? ";
   }

   public RecordSummaryDeleteStatement(u2dc3_2 database) {
      super(database);
   }
}
