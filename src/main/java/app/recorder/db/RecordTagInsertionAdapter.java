package app.recorder.db;

import cn.jalvovio.recorder.model.RecordTag;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordTagInsertionAdapter extends EntityInsertionAdapter {
   @Override
   public final void ᠪ(SupportSQLiteStatement statement, Object entity) {
      RecordTag value = (RecordTag)entity;
      // Placeholder numbers 1-4 must follow the column list recordId, name, timeMills, id in the
      // SQL.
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

   }

   @Override
   public final String ㆩ() {
      // OR ABORT: a constraint conflict stops this statement with an error.
      return "INSERT OR ABORT INTO `RecordTag` (`recordId`,`name`,`timeMills`,`id`) VALUES (?,?,?,?)";
   }

   public RecordTagInsertionAdapter(RoomDatabase database) {
      super(database);
   }
}
