package app.recorder.db;

import ud25.u2dc3_2;
import ud25.u3761_2;

public final class RecordSummaryDeleteByCodeStatement extends u3761_2 {
   @Override
   public final String ㆩ() {
      // Placeholders are recordId, then code; `is` lets a null code match NULL.
      return "delete FROM RecordSummary where recordId is ? and code is ? ";
   }

   public RecordSummaryDeleteByCodeStatement(u2dc3_2 database) {
      super(database);
   }
}
