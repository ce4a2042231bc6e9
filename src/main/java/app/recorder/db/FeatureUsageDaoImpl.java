/*
 * Room data-access implementation for FeatureUsage rows. It inserts a batch of usages in one
 * transaction and counts one feature's usages at or after a start time. Both methods use the
 * database handle and insertion adapter set in the constructor. The count borrows a pooled query
 * and releases it together with its cursor.
 */
package app.recorder.db;

import android.database.Cursor;

import cn.jalvovio.recorder.model.FeatureUsage;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

public final class FeatureUsageDaoImpl implements FeatureUsageDao {
   public final RoomDatabase __db;
   public final FeatureUsageInsertionAdapter __insertionAdapterOfFeatureUsage;

   public FeatureUsageDaoImpl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfFeatureUsage = new FeatureUsageInsertionAdapter(__db);
   }

   @Override
   public final Long[] insertUsages(FeatureUsage... usages) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      Long[] ids;
      try {
         // Returns one row id per usage, in argument order. A conflict under OR ABORT throws
         // before setTransactionSuccessful, so endTransaction rolls back the whole batch.
         ids = this.__insertionAdapterOfFeatureUsage.insertAndReturnIdsArrayBox(usages);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return ids;
   }

   @Override
   public final int countUsage(long startMills, String feature) {
      // Placeholder 1 is featureName and placeholder 2 is timeMills, the reverse of the parameter
      // order, and the time bound is inclusive.
      RoomSQLiteQuery executeQuery = RoomSQLiteQuery.acquire("select count(*) from FeatureUsage where featureName=? and timeMills >= ?", 2);
      if (feature == null) {
         // A null feature binds NULL, and featureName=NULL is never true, so the count comes out
         // 0.
         executeQuery.bindNull(1);
      } else {
         executeQuery.bindString(1, feature);
      }

      executeQuery.bindLong(2, startMills);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, executeQuery, false);

      int count;
      try {
         int _result;
         if (cursor.moveToFirst()) {
            _result = cursor.getInt(0);
         } else {
            _result = 0;
         }

         count = _result;
      } finally {
         cursor.close();
         executeQuery.release();
      }

      return count;
   }
}
