/*
 * Builds the per-entity UPDATE OR ABORT that rewrites all four RecordSummary columns on the row
 * whose id equals the entity's own id.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordSummary;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class RecordSummaryUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      RecordSummary value = (RecordSummary)entity;
      // Placeholders 1 to 4 follow the SET list. For a summary with id 7, both placeholder 4 and
      // placeholder 5 get 7, so the id is rewritten to itself.
      statement.bindLong(1, value.getRecordId());
      if (value.getContent() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value.getContent());
      }

      if (value.getCode() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value.getCode());
      }

      if (value.getId() == null) {
         statement.bindNull(4);
      } else {
         statement.bindLong(4, value.getId());
      }

      // the fifth placeholder is the WHERE `id` = ? condition
      if (value.getId() == null) {
         // With a null id, the WHERE clause compares id = NULL, which is never true, so nothing is
         // updated and no error is raised.
         statement.bindNull(5);
      } else {
         statement.bindLong(5, value.getId());
      }

   }

   @Override
   public final String createQuery() {
      return "UPDATE OR ABORT `RecordSummary` SET `recordId` = ?,`content` = ?,`code` = ?,`id` = ? WHERE `id` = ?";
   }

   public RecordSummaryUpdateAdapter(RoomDatabase database) {
      super(database);
   }
}
