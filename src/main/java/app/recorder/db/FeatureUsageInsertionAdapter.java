package app.recorder.db;

import cn.jalvovio.recorder.model.FeatureUsage;

import u3d4b.u4325_2;
import ud25.u10fc_2;
import ud25.u2dc3_2;

public final class FeatureUsageInsertionAdapter extends u10fc_2 {
   @Override
   public final void ᠪ(u4325_2 statement, Object entity) {
      FeatureUsage value = (FeatureUsage)entity;
      // Placeholders 1-3 follow featureName, timeMills, id in the SQL's column list.
      if (value.getFeatureName() == null) {
         statement.ᓽ(1);
      } else {
         statement.ẖ(1, value.getFeatureName());
      }

      statement.䉝(2, value.getTimeMills());
      if (value.getId() == null) {
         statement.ᓽ(3);
      } else {
         statement.䉝(3, value.getId());
      }

   }

   @Override
   public final String ㆩ() {
      // OR ABORT: a constraint conflict stops this statement with an error.
      return "INSERT OR ABORT INTO `FeatureUsage` (`featureName`,`timeMills`,`id`) VALUES (?,?,?)";
   }

   public FeatureUsageInsertionAdapter(u2dc3_2 database) {
      super(database);
   }
}
