/*
 * Gives Room the UPDATE statement for Record and binds one entity onto its twenty placeholders.
 * The first nineteen set every column in the same order as the insert adapter, and the twentieth
 * selects the row by id. Every column is rewritten, so an entity read earlier and changed in one
 * field overwrites any other field changed in the row since. OR ABORT makes a constraint violation
 * throw.
 */
package app.recorder.db;

import cn.jalvovio.recorder.model.Record;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // SET includes id itself. Because slots 19 and 20 get the same value, the key of the
        // updated row never changes.
        return "UPDATE OR ABORT `Record` SET `name` = ?,`duration` = ?,`createdTime` = ?,`addedTime` = ?,`removedTime` = ?,`path` = ?,`format` = ?,`size` = ?,`sampleRate` = ?,`channelCount` = ?,`bitrate` = ?,`speed` = ?,`pitch` = ?,`dirId` = ?,`isRemoved` = ?,`isComplete` = ?,`correctedSpeech` = ?,`hasSpeech` = ?,`id` = ? WHERE `id` = ?";
    }

    public RecordUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        Record record = (Record) value;
        if (record.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, record.getName());
        }
        statement.bindLong(2, record.getDuration());
        statement.bindLong(3, record.getCreatedTime());
        statement.bindLong(4, record.getAddedTime());
        statement.bindLong(5, record.getRemovedTime());
        if (record.getPath() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, record.getPath());
        }
        if (record.getFormat() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, record.getFormat());
        }
        statement.bindLong(8, record.getSize());
        statement.bindLong(9, record.getSampleRate());
        statement.bindLong(10, record.getChannelCount());
        statement.bindLong(11, record.getBitrate());
        statement.bindDouble(12, record.getSpeed());
        // Floats are widened to double here, exactly as in the insert adapter, so the stored
        // values match.
        statement.bindDouble(13, record.getPitch());
        if (record.getDirId() == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, record.getDirId().longValue());
        }
        // Null stays NULL, and a boxed true or false becomes 1 or 0.
        Integer valueOf = record.isRemoved() == null ? null : Integer.valueOf(record.isRemoved().booleanValue() ? 1 : 0);
        if (valueOf == null) {
            statement.bindNull(15);
        } else {
            statement.bindLong(15, valueOf.intValue());
        }
        // Primitive booleans, stored as 1 or 0 and never NULL.
        statement.bindLong(16, record.isComplete() ? 1L : 0L);
        statement.bindLong(17, record.getCorrectedSpeech() ? 1L : 0L);
        Integer valueOf2 = record.getHasSpeech() != null ? Integer.valueOf(record.getHasSpeech().booleanValue() ? 1 : 0) : null;
        if (valueOf2 == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, valueOf2.intValue());
        }
        // Writes the id back into its own column, using the same value bound to slot 20 below.
        if (record.getId() == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, record.getId().longValue());
        }
        // Id of the row to update
        if (record.getId() == null) {
            statement.bindNull(20);
        } else {
            statement.bindLong(20, record.getId().longValue());
        }
    }
}
