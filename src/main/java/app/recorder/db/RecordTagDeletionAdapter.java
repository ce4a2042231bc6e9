package app.recorder.db;

import cn.jalvovio.recorder.model.RecordTag;

import u3d4b.u4325_2;
import ud25.u10fc_2;
import ud25.u2dc3_2;

public final class RecordTagDeletionAdapter extends u10fc_2 {
   @Override
   public final void ᠪ(u4325_2 statement, Object entity) {
      RecordTag value = (RecordTag)entity;
      // The id is the only placeholder; a null id takes the other branch, so it is never passed to
      // 䉝.
      if (value.getId() == null) {
         statement.ᓽ(1);
      } else {
         statement.䉝(1, value.getId());
      }

   }

   @Override
   public final String ㆩ() {
      return "DELETE FROM `RecordTag` WHERE `id` = ?";
   }

   public RecordTagDeletionAdapter(u2dc3_2 database) {
      super(database);
   }
}
