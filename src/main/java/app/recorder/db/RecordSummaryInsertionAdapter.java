package app.recorder.db;

import cn.jalvovio.recorder.model.RecordSummary;

import u3d4b.u4325_2;
import ud25.u10fc_2;
import ud25.u2dc3_2;

public final class RecordSummaryInsertionAdapter extends u10fc_2 {
   @Override
   public final void ᠪ(u4325_2 statement, Object entity) {
      RecordSummary value = (RecordSummary)entity;
      // Placeholders 1-4 follow the column list recordId, content, code, id; content and code may
      // be null.
      statement.䉝(1, value.getRecordId());
      if (value.getContent() == null) {
         statement.ᓽ(2);
      } else {
         statement.ẖ(2, value.getContent());
      }

      if (value.getCode() == null) {
         statement.ᓽ(3);
      } else {
         statement.ẖ(3, value.getCode());
      }

      if (value.getId() == null) {
         statement.ᓽ(4);
      } else {
         statement.䉝(4, value.getId());
      }

   }

   @Override
   public final String ㆩ() {
      // OR ABORT: a constraint conflict stops this statement with an error.
      return "INSERT OR ABORT INTO `RecordSummary` (`recordId`,`content`,`code`,`id`) VALUES (?,?,?,?)";
   }

   public RecordSummaryInsertionAdapter(u2dc3_2 database) {
      super(database);
   }
}
