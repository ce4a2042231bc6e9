package app.recorder.db;

import cn.jalvovio.recorder.model.RecordDir;

import u3d4b.u4325_2;
import ud25.u10fc_2;
import ud25.u2dc3_2;

/**
 * Deletes one RecordDir row by id. If placeholder 1 is NULL, "id = ?" matches no row and nothing
 * is removed.
 */
public final class RecordDirDeleteAdapter extends u10fc_2 {
    @Override
    public String ㆩ() {
        return "DELETE FROM `RecordDir` WHERE `id` = ?";
    }

    @Override
    public void ᠪ(u4325_2 statement, Object entity) {
        RecordDir recordDir = (RecordDir) entity;
        if (recordDir.getId() == null) {
            statement.ᓽ(1);
        } else {
            statement.䉝(1, recordDir.getId().longValue());
        }
    }

    public RecordDirDeleteAdapter(u2dc3_2 database) {
        super(database);
    }
}
