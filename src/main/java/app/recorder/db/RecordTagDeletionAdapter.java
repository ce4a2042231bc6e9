package app.recorder.db;

import cn.jalvovio.recorder.model.RecordTag;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordTagDeletionAdapter extends EntityInsertionAdapter {
   @Override
   public final void ᠪ(SupportSQLiteStatement statement, Object entity) {
      RecordTag value = (RecordTag)entity;
      // The id is the only placeholder; a null id takes the other branch, so it is never passed to
      // 䉝.
      if (value.getId() == null) {
         statement.ᓽ(1);
      } else {
         statement.䉝(1, value.getId());
      }

   }

   @Override
   public final String ㆩ() {
      return "DELETE FROM `RecordTag` WHERE `id` = ?";
   }

   public RecordTagDeletionAdapter(RoomDatabase database) {
      super(database);
   }
}
