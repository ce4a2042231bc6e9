/*
 * Supplies Room with a DELETE statement keyed on the Record id and binds each entity's id into its
 * single placeholder. A null id binds NULL, and since id = NULL is never true, such a record
 * deletes nothing.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.Record;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `Record` WHERE `id` = ?";
    }

    public RecordDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        Record record = (Record) value;
        if (record.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, record.getId().longValue());
        }
    }
}
