package app.recorder.db;

import cn.jalvovio.recorder.model.RecordTag;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordTagUpdateAdapter extends EntityInsertionAdapter {
   @Override
   public final void ᠪ(SupportSQLiteStatement statement, Object entity) {
      RecordTag value = (RecordTag)entity;
      // Placeholders 1-4 follow the SET column order in the SQL; reordering either side binds
      // values to the wrong columns.
      statement.䉝(1, value.getRecordId());
      if (value.getName() == null) {
         statement.ᓽ(2);
      } else {
         statement.ẖ(2, value.getName());
      }

      statement.䉝(3, value.getTimeMills());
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
      return "UPDATE OR ABORT `RecordTag` SET `recordId` = ?,`name` = ?,`timeMills` = ?,`id` = ? WHERE `id` = ?";
   }

   public RecordTagUpdateAdapter(RoomDatabase database) {
      super(database);
   }
}
