package app.recorder.db;

import cn.jalvovio.recorder.model.RecordText;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Rewrites all columns of the row with this id. OR ABORT aborts this statement on a constraint
 * conflict.
 */
public final class RecordTextUpdateAdapter extends EntityInsertionAdapter {
    @Override
    public String ㆩ() {
        return "UPDATE OR ABORT `RecordText` SET `recordId` = ?,`mills` = ?,`content` = ?,`id` = ?,`code` = ? WHERE `id` = ?";
    }

    @Override
    public void ᠪ(SupportSQLiteStatement statement, Object entity) {
        RecordText recordText = (RecordText) entity;
        statement.䉝(1, recordText.getRecordId());
        statement.䉝(2, recordText.getMills());
        if (recordText.getContent() == null) {
            statement.ᓽ(3);
        } else {
            statement.ẖ(3, recordText.getContent());
        }
        if (recordText.getId() == null) {
            statement.ᓽ(4);
        } else {
            statement.䉝(4, recordText.getId().longValue());
        }
        if (recordText.getCode() == null) {
            statement.ᓽ(5);
        } else {
            statement.ẖ(5, recordText.getCode());
        }
        // Index 6 repeats the id for the WHERE clause, so the row keeps its id. A NULL there
        // matches no row.
        if (recordText.getId() == null) {
            statement.ᓽ(6);
        } else {
            statement.䉝(6, recordText.getId().longValue());
        }
    }

    public RecordTextUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
