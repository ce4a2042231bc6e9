package app.recorder.db;

import cn.jalvovio.recorder.model.RecordSummary;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordSummaryInsertionAdapter extends EntityInsertionAdapter {
   @Override
   public final void ᠪ(SupportSQLiteStatement statement, Object entity) {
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

   public RecordSummaryInsertionAdapter(RoomDatabase database) {
      super(database);
   }
}
