/*
 * Supplies the per-entity DELETE that removes a RecordTag by id alone. handleMultiple runs it once
 * per tag and binds only the id.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordTag;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class RecordTagDeletionAdapter extends EntityDeletionOrUpdateAdapter {
   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      RecordTag value = (RecordTag)entity;
      // A null id binds NULL, and id = NULL never matches, so such a tag deletes nothing.
      if (value.getId() == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, value.getId());
      }

   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `RecordTag` WHERE `id` = ?";
   }

   public RecordTagDeletionAdapter(RoomDatabase database) {
      super(database);
   }
}
