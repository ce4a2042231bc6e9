/*
 * Builds the UPDATE OR ABORT that rewrites all RecordTag columns on the row whose id equals the
 * tag's own id; handleMultiple runs it once per tag.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordTag;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class RecordTagUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      RecordTag value = (RecordTag)entity;
      // Placeholders 1 to 4 follow the SET list. For a tag with id 12, both placeholder 4 and
      // placeholder 5 get 12, which leaves the id unchanged.
      statement.bindLong(1, value.getRecordId());
      if (value.getName() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value.getName());
      }

      statement.bindLong(3, value.getTimeMills());
      if (value.getId() == null) {
         statement.bindNull(4);
      } else {
         statement.bindLong(4, value.getId());
      }

      // the fifth placeholder is the WHERE `id` = ? condition
      if (value.getId() == null) {
         // With a null id, the condition is id = NULL, which matches no row, so the update
         // silently changes nothing.
         statement.bindNull(5);
      } else {
         statement.bindLong(5, value.getId());
      }

   }

   @Override
   public final String createQuery() {
      return "UPDATE OR ABORT `RecordTag` SET `recordId` = ?,`name` = ?,`timeMills` = ?,`id` = ? WHERE `id` = ?";
   }

   public RecordTagUpdateAdapter(RoomDatabase database) {
      super(database);
   }
}
