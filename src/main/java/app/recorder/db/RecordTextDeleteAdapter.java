package app.recorder.db;

import cn.jalvovio.recorder.model.RecordText;

import u3d4b.u4325_2;
import ud25.u10fc_2;
import ud25.u2dc3_2;

/**
 * Deletes one text row by id. If placeholder 1 is NULL, "id = ?" matches no row.
 */
public final class RecordTextDeleteAdapter extends u10fc_2 {
    @Override
    public String ㆩ() {
        return "DELETE FROM `RecordText` WHERE `id` = ?";
    }

    @Override
    public void ᠪ(u4325_2 statement, Object entity) {
        RecordText recordText = (RecordText) entity;
        if (recordText.getId() == null) {
            statement.ᓽ(1);
        } else {
            statement.䉝(1, recordText.getId().longValue());
        }
    }

    public RecordTextDeleteAdapter(u2dc3_2 database) {
        super(database);
    }
}
