/*
 * Supplies Room's deletion adapter for RecordDir. createQuery gives a DELETE keyed only on id, and
 * bind fills its single placeholder from each entity, so RecordDirDaoImpl.delete removes at most
 * one row for each entity passed.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordDir;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class RecordDirDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        return "DELETE FROM `RecordDir` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // Room passes the entity as Object, so anything other than a RecordDir fails this cast.
        RecordDir recordDir = (RecordDir) entity;
        // A null id binds NULL, and "`id` = NULL" is never true, so such an entity deletes
        // nothing.
        if (recordDir.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, recordDir.getId().longValue());
        }
    }

    public RecordDirDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
