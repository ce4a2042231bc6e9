/*
 * Maps a RecordText onto an UPDATE OR ABORT that rewrites all five columns of the row matched by
 * id. Placeholders 1 to 5 carry the new values and placeholder 6 the WHERE key. OR ABORT makes a
 * constraint conflict throw and undo that statement.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.RecordText;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class RecordTextUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `RecordText` SET `recordId` = ?,`mills` = ?,`content` = ?,`id` = ?,`code` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        RecordText recordText = (RecordText) entity;
        // Indexes follow the SET list in createQuery: 1 is recordId, 2 mills, 3 content, 4 id and
        // 5 code.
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
        // The id is bound a second time as the WHERE key, so id 12 gives SET id = 12 WHERE id = 12
        // and the row keeps its id. A null id matches no row and updates nothing.
        if (recordText.getId() == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, recordText.getId().longValue());
        }
    }

    public RecordTextUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
