package app.recorder.db;

import cn.jalvovio.recorder.model.RecordDir;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Deletes one RecordDir row by id. If placeholder 1 is NULL, "id = ?" matches no row and nothing
 * is removed.
 */
public final class RecordDirDeleteAdapter extends EntityInsertionAdapter {
    @Override
    public String ㆩ() {
        return "DELETE FROM `RecordDir` WHERE `id` = ?";
    }

    @Override
    public void ᠪ(SupportSQLiteStatement statement, Object entity) {
        RecordDir recordDir = (RecordDir) entity;
        if (recordDir.getId() == null) {
            statement.ᓽ(1);
        } else {
            statement.䉝(1, recordDir.getId().longValue());
        }
    }

    public RecordDirDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
