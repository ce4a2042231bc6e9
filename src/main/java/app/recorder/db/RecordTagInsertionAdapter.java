/*
 * Binds a RecordTag to the four placeholders of an INSERT OR ABORT, in order recordId, name,
 * timeMills, id. The base adapter reuses the compiled statement for each entity.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordTag;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordTagInsertionAdapter extends EntityInsertionAdapter {
   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      RecordTag value = (RecordTag)entity;
      statement.bindLong(1, value.getRecordId());
      if (value.getName() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value.getName());
      }

      statement.bindLong(3, value.getTimeMills());
      // Only name and id are null-checked, and they get bindNull, because the bind calls need
      // non-null values. recordId and timeMills are bound directly.
      if (value.getId() == null) {
         statement.bindNull(4);
      } else {
         statement.bindLong(4, value.getId());
      }

   }

   @Override
   public final String createQuery() {
      return "INSERT OR ABORT INTO `RecordTag` (`recordId`,`name`,`timeMills`,`id`) VALUES (?,?,?,?)";
   }

   public RecordTagInsertionAdapter(RoomDatabase database) {
      super(database);
   }
}
