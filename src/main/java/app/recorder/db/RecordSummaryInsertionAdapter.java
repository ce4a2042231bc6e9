/*
 * Maps a RecordSummary onto the four placeholders of an INSERT OR ABORT, in column order recordId,
 * content, code, id. The base adapter calls bind once per entity on the compiled statement.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordSummary;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordSummaryInsertionAdapter extends EntityInsertionAdapter {
   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      RecordSummary value = (RecordSummary)entity;
      // recordId is bound without a null check. Content, code and id may be null, so they get
      // bindNull, because the bind calls need non-null values and a null Long would throw when
      // unboxed.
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

   }

   @Override
   public final String createQuery() {
      return "INSERT OR ABORT INTO `RecordSummary` (`recordId`,`content`,`code`,`id`) VALUES (?,?,?,?)";
   }

   public RecordSummaryInsertionAdapter(RoomDatabase database) {
      super(database);
   }
}
