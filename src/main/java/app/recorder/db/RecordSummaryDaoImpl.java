/*
 * Room data-access implementation for RecordSummary rows, keyed by recordId and code. Writes go
 * through adapters and a shared delete statement that are created once in the constructor and then
 * reused. Each write runs inside a transaction that commits only if the work completes. Reads
 * borrow a pooled RoomSQLiteQuery, bind arguments by position and walk the cursor, then release
 * both in a finally block so an exception cannot leak them.
 */
package app.recorder.db;

import android.database.Cursor;

import cn.jalvovio.recorder.model.RecordSummary;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

public final class RecordSummaryDaoImpl implements RecordSummaryDao {
   public final RoomDatabase __db;
   public final RecordSummaryInsertionAdapter __insertionAdapterOfRecordSummary;
   public final RecordSummaryUpdateAdapter __updateAdapterOfRecordSummary;
   public final RecordSummaryDeleteStatement __preparedStmtOfDeleteById;

   public RecordSummaryDaoImpl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfRecordSummary = new RecordSummaryInsertionAdapter(__db);
      this.__updateAdapterOfRecordSummary = new RecordSummaryUpdateAdapter(__db);
      // the delete-by-code statement is created but never kept
      new RecordSummaryDeleteByCodeStatement(__db);
      this.__preparedStmtOfDeleteById = new RecordSummaryDeleteStatement(__db);
   }

   @Override
   public final void insert(RecordSummary... summaries) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Inserts each summary in order. A conflict under OR ABORT throws before
         // setTransactionSuccessful, so the whole batch rolls back.
         this.__insertionAdapterOfRecordSummary.insert(summaries);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public final void update(RecordSummary... summaries) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // Runs the UPDATE once per summary, matching rows by id, so a summary with a null id
         // matches no row. The count of affected rows is discarded.
         this.__updateAdapterOfRecordSummary.handleMultiple(summaries);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public final ArrayList getAllSummaries(long recordId) {
      // Returns the distinct non-null code values for one record, not whole summaries. IS acts
      // like = here because a long is bound.
      RoomSQLiteQuery executeQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT code FROM RecordSummary where recordId is ? and code IS NOT NULL", 1);
      executeQuery.bindLong(1, recordId);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, executeQuery, false);

      ArrayList result;
      try {
         // getCount sizes the list up front, so an empty result gives an empty list, never null.
         result = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String _item;
            if (cursor.isNull(0)) {
               _item = null;
            } else {
               _item = cursor.getString(0);
            }

            result.add(_item);
         }
      } finally {
         cursor.close();
         executeQuery.release();
      }

      return result;
   }

   @Override
   public final RecordSummary getSummary(long recordId, String code) {
      // IS lets a null code match rows whose code is NULL. If several rows share the same recordId
      // and code, limit 1 returns one of them in no defined order.
      RoomSQLiteQuery executeQuery = RoomSQLiteQuery.acquire("SELECT * FROM RecordSummary where recordId is ?  and code is ? limit 1 ", 2);
      executeQuery.bindLong(1, recordId);
      if (code == null) {
         executeQuery.bindNull(2);
      } else {
         executeQuery.bindString(2, code);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, executeQuery, false);

      RecordSummary _result;
      try {
         // Columns are looked up by name because SELECT * fixes no column order, and a missing
         // column throws.
         int _columnIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(cursor, "recordId");
         int _columnIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
         int _columnIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
         int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         // Stays null when no row matches, so callers must handle a null summary.
         _result = null;
         if (cursor.moveToFirst()) {
            long _tmpRecordId = cursor.getLong(_columnIndexOfRecordId);

            String _tmpContent;
            if (cursor.isNull(_columnIndexOfContent)) {
               _tmpContent = null;
            } else {
               _tmpContent = cursor.getString(_columnIndexOfContent);
            }

            String _tmpCode;
            if (cursor.isNull(_columnIndexOfCode)) {
               _tmpCode = null;
            } else {
               _tmpCode = cursor.getString(_columnIndexOfCode);
            }

            Long _tmpId;
            if (cursor.isNull(_columnIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = cursor.getLong(_columnIndexOfId);
            }

            _result = new RecordSummary(_tmpRecordId, _tmpContent, _tmpCode, _tmpId);
         }
      } finally {
         cursor.close();
         executeQuery.release();
      }

      return _result;
   }

   /**
    * Deletes every summary whose recordId equals the argument, not a single row by id.
    */
   @Override
   public final void deleteById(long recordId) {
      this.__db.assertNotSuspendingTransaction();
      // The shared statement is compiled once and reused. It is acquired before the transaction
      // begins and released in the outer finally, so it goes back to the pool even if
      // beginTransaction or the delete throws.
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
      _stmt.bindLong(1, recordId);

      try {
         this.__db.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteById.release(_stmt);
      }

   }
}
