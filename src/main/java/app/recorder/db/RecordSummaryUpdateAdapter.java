package app.recorder.db;

import cn.jalvovio.recorder.model.RecordSummary;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordSummaryUpdateAdapter extends EntityInsertionAdapter {
   @Override
   public final void ᠪ(SupportSQLiteStatement statement, Object entity) {
      RecordSummary value = (RecordSummary)entity;
      // Placeholders 1-4 follow the SET column order in the SQL; reordering either side binds
      // values to the wrong columns.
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

      // the fifth placeholder is the WHERE `id` = ? condition
      if (value.getId() == null) {
         statement.ᓽ(5);
      } else {
         statement.䉝(5, value.getId());
      }

   }

   @Override
   public final String ㆩ() {
      // id is set to the same value it is matched on, so the key does not change.
      return "UPDATE OR ABORT `RecordSummary` SET `recordId` = ?,`content` = ?,`code` = ?,`id` = ? WHERE `id` = ?";
   }

   public RecordSummaryUpdateAdapter(RoomDatabase database) {
      super(database);
   }
}
