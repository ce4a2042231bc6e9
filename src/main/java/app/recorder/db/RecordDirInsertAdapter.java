/*
 * Maps a RecordDir onto Room's INSERT OR ABORT statement. bind fills the five placeholders in the
 * column order listed by createQuery, and RecordDirDaoImpl.insert runs it through
 * insertAndReturnId. OR ABORT makes a constraint conflict throw and undo the statement instead of
 * replacing the existing row.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordDir;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordDirInsertAdapter extends EntityInsertionAdapter {
    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `RecordDir` (`name`,`createTime`,`updateTime`,`iconIndex`,`id`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        RecordDir recordDir = (RecordDir) entity;
        // Indexes must follow the column list in createQuery: 1 is name, 2 createTime, 3
        // updateTime, 4 iconIndex and 5 id.
        if (recordDir.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, recordDir.getName());
        }
        // createTime, updateTime and iconIndex are primitives, so they are bound with no null
        // check.
        statement.bindLong(2, recordDir.getCreateTime());
        statement.bindLong(3, recordDir.getUpdateTime());
        statement.bindLong(4, recordDir.getIconIndex());
        if (recordDir.getId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, recordDir.getId().longValue());
        }
    }

    public RecordDirInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
