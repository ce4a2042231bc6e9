package app.recorder.db;

import cn.jalvovio.recorder.model.RecordDir;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Writes all five columns. OR ABORT aborts the statement on a constraint conflict.
 */
public final class RecordDirInsertAdapter extends EntityInsertionAdapter {
    @Override
    public String ㆩ() {
        return "INSERT OR ABORT INTO `RecordDir` (`name`,`createTime`,`updateTime`,`iconIndex`,`id`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void ᠪ(SupportSQLiteStatement statement, Object entity) {
        RecordDir recordDir = (RecordDir) entity;
        // Only name and id branch on null. createTime, updateTime and iconIndex are read as
        // primitives and always take a value.
        if (recordDir.getName() == null) {
            statement.ᓽ(1);
        } else {
            statement.ẖ(1, recordDir.getName());
        }
        statement.䉝(2, recordDir.getCreateTime());
        statement.䉝(3, recordDir.getUpdateTime());
        statement.䉝(4, recordDir.getIconIndex());
        if (recordDir.getId() == null) {
            statement.ᓽ(5);
        } else {
            statement.䉝(5, recordDir.getId().longValue());
        }
    }

    public RecordDirInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
