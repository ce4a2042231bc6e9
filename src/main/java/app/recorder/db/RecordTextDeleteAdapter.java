package app.recorder.db;

import cn.jalvovio.recorder.model.RecordText;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Deletes one text row by id. If placeholder 1 is NULL, "id = ?" matches no row.
 */
public final class RecordTextDeleteAdapter extends EntityInsertionAdapter {
    @Override
    public String ㆩ() {
        return "DELETE FROM `RecordText` WHERE `id` = ?";
    }

    @Override
    public void ᠪ(SupportSQLiteStatement statement, Object entity) {
        RecordText recordText = (RecordText) entity;
        if (recordText.getId() == null) {
            statement.ᓽ(1);
        } else {
            statement.䉝(1, recordText.getId().longValue());
        }
    }

    public RecordTextDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
