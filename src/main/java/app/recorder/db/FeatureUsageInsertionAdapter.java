/*
 * Binds a FeatureUsage to the featureName, timeMills and id placeholders of one INSERT OR ABORT,
 * which the base adapter compiles once and binds once per entity.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.FeatureUsage;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class FeatureUsageInsertionAdapter extends EntityInsertionAdapter {
   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      FeatureUsage value = (FeatureUsage)entity;
      if (value.getFeatureName() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, value.getFeatureName());
      }

      statement.bindLong(2, value.getTimeMills());
      // getId yields a boxed Long, so null is bound as NULL explicitly; passing it to bindLong
      // would unbox it and throw.
      if (value.getId() == null) {
         statement.bindNull(3);
      } else {
         statement.bindLong(3, value.getId());
      }

   }

   @Override
   public final String createQuery() {
      return "INSERT OR ABORT INTO `FeatureUsage` (`featureName`,`timeMills`,`id`) VALUES (?,?,?)";
   }

   public FeatureUsageInsertionAdapter(RoomDatabase database) {
      super(database);
   }
}
