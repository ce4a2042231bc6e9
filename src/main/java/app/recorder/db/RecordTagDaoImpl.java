/*
 * Room data-access implementation for the RecordTag rows of a record. Insert, delete and update
 * each run one adapter inside a transaction that commits only if the adapter returns normally. The
 * two reads borrow a pooled query and release it with its cursor in a finally block. The adapters
 * are built once in the constructor and reused for every call.
 */
package app.recorder.db;

import android.database.Cursor;

import cn.jalvovio.recorder.model.RecordTag;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

public final class RecordTagDaoImpl implements RecordTagDao {
   public final RoomDatabase __db;
   public final RecordTagInsertionAdapter __insertionAdapterOfRecordTag;
   public final RecordTagDeletionAdapter __deletionAdapterOfRecordTag;
   public final RecordTagUpdateAdapter __updateAdapterOfRecordTag;

   public RecordTagDaoImpl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfRecordTag = new RecordTagInsertionAdapter(__db);
      this.__deletionAdapterOfRecordTag = new RecordTagDeletionAdapter(__db);
      this.__updateAdapterOfRecordTag = new RecordTagUpdateAdapter(__db);
   }

   @Override
   public final long insert(RecordTag tag) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long id;
      try {
         // Returns the new row id. A conflict under OR ABORT throws, and the transaction rolls
         // back.
         id = this.__insertionAdapterOfRecordTag.insertAndReturnId(tag);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return id;
   }

   @Override
   public final void delete(RecordTag... tags) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Deletes each tag by its id alone and ignores the other fields, so a tag with a null id
         // removes nothing.
         this.__deletionAdapterOfRecordTag.handleMultiple(tags);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public final void update(RecordTag... tags) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Rewrites every column of the row whose id matches each tag, so tags with a null id
         // match no row.
         this.__updateAdapterOfRecordTag.handleMultiple(tags);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public final ArrayList queryByRecordId(long recordId) {
      // Returns one record's tags with the newest timeMills first; tags with equal timeMills come
      // back in no defined order.
      RoomSQLiteQuery executeQuery = RoomSQLiteQuery.acquire("SELECT * FROM RecordTag where recordId is ?  order by timeMills desc", 1);
      executeQuery.bindLong(1, recordId);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, executeQuery, false);

      ArrayList result;
      try {
         // Column indices are resolved by name once, before the loop, because SELECT * gives no
         // fixed column order.
         int _columnIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(cursor, "recordId");
         int _columnIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int _columnIndexOfTimeMills = CursorUtil.getColumnIndexOrThrow(cursor, "timeMills");
         int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         // An empty result yields an empty list, never null.
         result = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            long _tmpRecordId = cursor.getLong(_columnIndexOfRecordId);

            String name;
            if (cursor.isNull(_columnIndexOfName)) {
               name = null;
            } else {
               name = cursor.getString(_columnIndexOfName);
            }

            long timeMills = cursor.getLong(_columnIndexOfTimeMills);

            Long id;
            if (cursor.isNull(_columnIndexOfId)) {
               id = null;
            } else {
               // The id stays boxed and is null-checked, so a row without an id still produces a
               // RecordTag, with a null id.
               id = cursor.getLong(_columnIndexOfId);
            }

            result.add(new RecordTag(_tmpRecordId, name, timeMills, id));
         }
      } finally {
         cursor.close();
         executeQuery.release();
      }

      return result;
   }

   @Override
   public final int countByRecordId(long recordId) {
      // count(id) skips rows whose id is NULL. With a bound long, = gives the same matches as the
      // IS in queryByRecordId.
      RoomSQLiteQuery executeQuery = RoomSQLiteQuery.acquire("select count(id) from RecordTag where recordId = ?", 1);
      executeQuery.bindLong(1, recordId);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, executeQuery, false);

      int _result;
      try {
         int count;
         // count always returns one row, so a record with no tags gives 0.
         if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
         } else {
            count = 0;
         }

         _result = count;
      } finally {
         cursor.close();
         executeQuery.release();
      }

      return _result;
   }
}
