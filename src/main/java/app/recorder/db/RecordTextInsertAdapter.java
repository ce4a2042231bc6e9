/*
 * Maps a RecordText onto an INSERT OR ABORT into RecordText, binding recordId, mills, content, id
 * and code in the column order listed by createQuery. RecordTextDaoImpl uses it both for single
 * inserts, which return the rowid, and for batch inserts. A constraint conflict throws instead of
 * replacing the existing row.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordText;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RecordTextInsertAdapter extends EntityInsertionAdapter {
    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `RecordText` (`recordId`,`mills`,`content`,`id`,`code`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        RecordText recordText = (RecordText) entity;
        // recordId and mills are primitives bound with no null check; content, id and code are
        // nullable and bind NULL when absent.
        statement.bindLong(1, recordText.getRecordId());
        statement.bindLong(2, recordText.getMills());
        if (recordText.getContent() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, recordText.getContent());
        }
        if (recordText.getId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, recordText.getId().longValue());
        }
        if (recordText.getCode() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, recordText.getCode());
        }
    }

    public RecordTextInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
