/*
 * Maps a RecordDir onto an UPDATE OR ABORT that rewrites every column of the row with the same id.
 * bind fills placeholders 1 to 5 with the new values and 6 with the WHERE key.
 * RecordDirDaoImpl.update runs it once per entity through handleMultiple.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordDir;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class RecordDirUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `RecordDir` SET `name` = ?,`createTime` = ?,`updateTime` = ?,`iconIndex` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        RecordDir recordDir = (RecordDir) entity;
        // Placeholders 1 to 5 follow the SET list in createQuery, and placeholder 6 is the WHERE
        // key.
        if (recordDir.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, recordDir.getName());
        }
        statement.bindLong(2, recordDir.getCreateTime());
        statement.bindLong(3, recordDir.getUpdateTime());
        statement.bindLong(4, recordDir.getIconIndex());
        // The id fills both placeholder 5 (SET id) and placeholder 6 (WHERE id), so a matched row
        // keeps its id; id 7 gives SET id = 7 WHERE id = 7.
        if (recordDir.getId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, recordDir.getId().longValue());
        }
        // With a null id, the WHERE compares to NULL and matches no row, so nothing is updated and
        // no error is raised.
        if (recordDir.getId() == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, recordDir.getId().longValue());
        }
    }

    public RecordDirUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
