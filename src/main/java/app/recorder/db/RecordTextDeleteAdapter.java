/*
 * Room deletion adapter for RecordText rows keyed on id; bind fills the one placeholder of the
 * DELETE from the entity's id.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordText;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class RecordTextDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        return "DELETE FROM `RecordText` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // Room passes the entity as Object, so anything other than a RecordText fails this cast.
        RecordText recordText = (RecordText) entity;
        // A null id binds NULL, and "`id` = NULL" matches no row, so nothing is deleted.
        if (recordText.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, recordText.getId().longValue());
        }
    }

    public RecordTextDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
