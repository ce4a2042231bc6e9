/*
 * Reads and writes rows of the Record table through Room's runtime helpers. Each row read becomes
 * a Record, and each Record written becomes statement bindings. Every query method acquires a
 * pooled RoomSQLiteQuery, binds its arguments, opens a cursor, maps columns by name, and then
 * closes the cursor and releases the query in a finally block. The three write methods each run
 * one of the adapters built in the constructor inside a transaction. Every method calls
 * assertNotSuspendingTransaction before touching the database, so all are blocking calls on the
 * one shared RoomDatabase. Most queries keep only rows with isRemoved = 0; the id, path and
 * id-list lookups apply no such filter, and getAllRecords keeps only isRemoved = 1.
 */
package app.recorder.db;

import android.database.Cursor;

import cn.jalvovio.recorder.model.Record;

import kotlin.jvm.internal.Intrinsics;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class RecordDaoImpl implements RecordDao {
    /**
     * The database that every query and transaction runs on. The three adapters below are built
     * against this same instance, so their statements join the transactions that the write methods
     * begin on it.
     */
    public final RoomDatabase __db;
    /**
     * Binds only the id of each record passed to deleteRecords into a DELETE keyed on id.
     */
    public final RecordDeleteAdapter __deletionAdapterOfRecord;
    /**
     * Binds all nineteen columns of a record for insertRecord and hands back the id of the new
     * row.
     */
    public final RecordInsertAdapter __insertionAdapterOfRecord;
    /**
     * Rewrites every column of the row whose id matches the record's id, for updateRecords.
     */
    public final RecordUpdateAdapter __updateAdapterOfRecord;

    /**
     * Stores the database, then builds one adapter of each kind against it. A null database makes
     * the Kotlin null check throw, so the constructor fails before any adapter exists.
     */
    public RecordDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        Intrinsics.checkNotNull(roomDatabase, "database");
        this.__insertionAdapterOfRecord = new RecordInsertAdapter(roomDatabase);
        this.__deletionAdapterOfRecord = new RecordDeleteAdapter(roomDatabase);
        this.__updateAdapterOfRecord = new RecordUpdateAdapter(roomDatabase);
    }

    /**
     * Returns the row with the largest id, but only when that row is neither complete nor removed;
     * otherwise it returns null. The max is taken over the whole table before the filters apply.
     * Example: with ids 5, 6 and 7 where row 7 has isComplete = 1, the subquery picks 7, the
     * filter rejects it, and null comes back even though row 6 may be incomplete.
     */
    @Override
    public final Record getLastRecord() {
        boolean z;
        boolean z2;
        Boolean bool;
        Record record;
        // Takes a statement holder from Room's shared pool, sized for zero arguments. It must go
        // back to the pool through release, which the finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Record where isComplete = 0 and isRemoved = 0 and id=(select max(id) from Record)", 0);
        // Throws if this thread is inside a coroutine-based Room transaction, where a blocking
        // cursor read like this one is not allowed.
        this.__db.assertNotSuspendingTransaction();
        // Passing false tells Room to hand back the cursor as opened rather than copying it into
        // memory first.
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            // Column positions are looked up by name once, so the mapping does not depend on the
            // column order that SELECT * produces. A column missing from the table makes this
            // throw before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // An empty result leaves moveToFirst false and the method returns null. Otherwise only
            // the first row is turned into a Record.
            if (query.moveToFirst()) {
                // Text columns are checked for NULL first, so a NULL name, path or format reaches
                // Record as null.
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                // Duration, the three time stamps, size, sample rate, channel count, bitrate,
                // speed and pitch are read with no NULL check, unlike the nullable columns around
                // them.
                long j = query.getLong(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                long j3 = query.getLong(columnIndexOrThrow4);
                long j4 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j5 = query.getLong(columnIndexOrThrow8);
                int i = query.getInt(columnIndexOrThrow9);
                int i2 = query.getInt(columnIndexOrThrow10);
                int i3 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                // dirId is kept as a boxed Long, so a record with no directory carries null here.
                // The history and directory queries rely on that.
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                // isRemoved is tri-state: NULL stays null, 0 becomes false, and any other integer,
                // 1 or 2 alike, becomes true.
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                // isComplete and correctedSpeech are plain booleans: any nonzero integer reads as
                // true and 0 as false.
                boolean z3 = query.getInt(columnIndexOrThrow16) != 0;
                z = query.getInt(columnIndexOrThrow17) != 0;
                // The NULL test for hasSpeech is kept in z2 so that a NULL column yields a null
                // Boolean instead of false.
                z2 = query.isNull(columnIndexOrThrow18);
                Integer valueOf3 = z2 ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean bool2 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                // The arguments follow the column order name … hasSpeech, with id last. Several
                // neighbours share a type (three longs for times, three ints for audio settings,
                // two floats), so swapping two of them would still compile but store values in the
                // wrong fields.
                record = new Record(string, j, j2, j3, j4, string2, string3, j5, i, i2, i3, f, f2, valueOf, bool, z3, z, bool2, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
            } else {
                record = null;
            }
            return record;
        } finally {
            // Runs on every path, including a throw from a column lookup. The cursor is closed
            // before its query goes back to the pool.
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up one record by id, with the id passed as a string and bound as text. Removed records
     * are returned too. A null id binds NULL, and since id = NULL is never true, the method then
     * returns null.
     */
    @Override
    public final Record getRecordById(String str) {
        Boolean bool;
        boolean z;
        boolean z2;
        // The argument count of 1 must match the single placeholder, or binding index 1 would fall
        // outside the holder.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Record where id = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // Stays null when no row matches, which is what callers receive for an unknown id.
            Record record = null;
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                long j = query.getLong(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                long j3 = query.getLong(columnIndexOrThrow4);
                long j4 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j5 = query.getLong(columnIndexOrThrow8);
                int i = query.getInt(columnIndexOrThrow9);
                int i2 = query.getInt(columnIndexOrThrow10);
                int i3 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                z = query.getInt(columnIndexOrThrow16) != 0;
                z2 = query.getInt(columnIndexOrThrow17) != 0;
                Integer valueOf3 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                // Built from the first row only; any further matching rows are ignored.
                record = new Record(string, j, j2, j3, j4, string2, string3, j5, i, i2, i3, f, f2, valueOf, bool, z, z2, valueOf4, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
            }
            return record;
        } finally {
            // The cursor is closed and the pooled query released whether mapping succeeded or
            // threw.
            query.close();
            acquire.release();
        }
    }

    /**
     * Finds a record by exact path match, whether or not it is removed. With no ORDER BY, if
     * several rows share a path, the one returned is whichever the cursor yields first.
     */
    @Override
    public final Record getRecordByPath(String str) {
        Boolean bool;
        boolean z;
        boolean z2;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Record where path = ?", 1);
        // A null path binds NULL, and path = NULL matches nothing, so the result is null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            Record record = null;
            // Returns the first matching row only; a missing path leaves record null.
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                long j = query.getLong(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                long j3 = query.getLong(columnIndexOrThrow4);
                long j4 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j5 = query.getLong(columnIndexOrThrow8);
                int i = query.getInt(columnIndexOrThrow9);
                int i2 = query.getInt(columnIndexOrThrow10);
                int i3 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                z = query.getInt(columnIndexOrThrow16) != 0;
                z2 = query.getInt(columnIndexOrThrow17) != 0;
                Integer valueOf3 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                record = new Record(string, j, j2, j3, j4, string2, string3, j5, i, i2, i3, f, f2, valueOf, bool, z, z2, valueOf4, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
            }
            return record;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Counts rows with isRemoved = 0. Rows whose isRemoved is NULL drop out, because NULL = 0 is
     * not true in SQL, and count(id) also skips rows with a NULL id.
     */
    @Override
    public final int getCount() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(id) FROM Record where isRemoved = 0 ", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            // An aggregate query yields one row even on an empty table, giving 0. The fallback 0
            // covers a cursor with no row at all.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            // The count is copied into the return value before the finally block closes the cursor
            // and releases the query.
            query.close();
            acquire.release();
        }
    }

    /**
     * Lists the non-removed records of one directory, sorted by name. Passing null switches off
     * the directory test, so every non-removed record comes back. The string is compared with
     * dirId through SQL IS, which unlike = also treats NULL as equal to NULL.
     */
    @Override
    public final ArrayList<Record> getRecordsByDirName(String str) {
        Boolean bool;
        boolean z;
        boolean z2;
        // A null dir id matches records of every directory
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Record where (CASE WHEN ? not null THEN  dirId is ? else 1 END) and isRemoved = 0 order by name", 2);
        // The first placeholder only decides whether a directory filter applies at all.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The statement has two anonymous placeholders, so the same value is bound again for the
        // dirId comparison. Binding different values would make the CASE test and the comparison
        // disagree.
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // Pre-sized to the cursor's row count so adding rows never grows the backing array.
            ArrayList<Record> arrayList = new ArrayList<>(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once. No rows
            // gives an empty list, never null.
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                long j = query.getLong(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                long j3 = query.getLong(columnIndexOrThrow4);
                long j4 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j5 = query.getLong(columnIndexOrThrow8);
                int i = query.getInt(columnIndexOrThrow9);
                int i2 = query.getInt(columnIndexOrThrow10);
                int i3 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                boolean z3 = query.getInt(columnIndexOrThrow16) != 0;
                z = query.getInt(columnIndexOrThrow17) != 0;
                z2 = query.isNull(columnIndexOrThrow18);
                Integer valueOf3 = z2 ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean bool2 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                // Rows are appended in cursor order, which the query's ORDER BY name fixes.
                arrayList.add(new Record(string, j, j2, j3, j4, string2, string3, j5, i, i2, i3, f, f2, valueOf, bool, z3, z, bool2, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Lists the non-removed records of one directory, or of all directories when the id is null,
     * ordered by createdTime. A true flag gives oldest first and false gives newest first.
     */
    @Override
    public final ArrayList<Record> getRecordsByDirAndFlag(String str, boolean z) {
        Boolean bool;
        // A null dir id matches records of every directory; the flag selects ascending creation order
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Record where (CASE WHEN ? not null THEN  dirId is ? else 1 END) and isRemoved = 0  order by CASE WHEN ? = 1 THEN createdTime END ASC, CASE WHEN ? = 0 THEN createdTime END DESC", 4);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        // Example: true binds 1. The first ORDER BY key then equals createdTime and sorts
        // ascending, while the second key is NULL for every row and so changes nothing. False
        // binds 0 and the roles swap, giving descending order.
        long j = z ? 1L : 0L;
        // Slots 3 and 4 must hold the same value, or both CASE keys could be active or both NULL
        // at once.
        acquire.bindLong(3, j);
        acquire.bindLong(4, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            ArrayList<Record> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                // Row locals start at j2 because j already holds the bound flag.
                long j2 = query.getLong(columnIndexOrThrow2);
                long j3 = query.getLong(columnIndexOrThrow3);
                long j4 = query.getLong(columnIndexOrThrow4);
                long j5 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j6 = query.getLong(columnIndexOrThrow8);
                int i = query.getInt(columnIndexOrThrow9);
                int i2 = query.getInt(columnIndexOrThrow10);
                int i3 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                boolean z4 = query.getInt(columnIndexOrThrow16) != 0;
                boolean z5 = query.getInt(columnIndexOrThrow17) != 0;
                Integer valueOf3 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean bool2 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                // The Record is built from the same column order as in the other queries, with
                // j2…j6 standing in for the usual j…j5.
                arrayList.add(new Record(string, j2, j3, j4, j5, string2, string3, j6, i, i2, i3, f, f2, valueOf, bool, z4, z5, bool2, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Lists non-removed records that belong to no directory (dirId IS NULL). It uses the same
     * two-slot ordering as getRecordsByDirAndFlag.
     */
    @Override
    public final ArrayList<Record> getRecordHistory() {
        Boolean bool;
        boolean z;
        boolean z2;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Record where dirId is null and isRemoved = 0  order by CASE WHEN ? = 1 THEN createdTime END ASC, CASE WHEN ? = 0 THEN createdTime END DESC", 2);
        // Always newest first
        long j = 0;
        // Binding 0 to both slots turns the ascending key into NULL for every row, leaving only
        // createdTime DESC in force.
        acquire.bindLong(1, j);
        acquire.bindLong(2, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // Pre-sized from the cursor's row count.
            ArrayList<Record> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                long j2 = query.getLong(columnIndexOrThrow2);
                long j3 = query.getLong(columnIndexOrThrow3);
                long j4 = query.getLong(columnIndexOrThrow4);
                long j5 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j6 = query.getLong(columnIndexOrThrow8);
                int i = query.getInt(columnIndexOrThrow9);
                int i2 = query.getInt(columnIndexOrThrow10);
                int i3 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                boolean z3 = query.getInt(columnIndexOrThrow16) != 0;
                z = query.getInt(columnIndexOrThrow17) != 0;
                z2 = query.isNull(columnIndexOrThrow18);
                Integer valueOf3 = z2 ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean bool2 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                // Each history row goes through the same column-to-Record mapping as the other
                // list queries.
                arrayList.add(new Record(string, j2, j3, j4, j5, string2, string3, j6, i, i2, i3, f, f2, valueOf, bool, z3, z, bool2, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Despite the name, returns only rows whose isRemoved is exactly 1, most recently removed
     * first by removedTime. Rows with isRemoved NULL or 0 are left out, and so is any other
     * nonzero value such as 2, even though such a value would read back as true.
     */
    @Override
    public final ArrayList<Record> getAllRecords() {
        Boolean bool;
        boolean z;
        boolean z2;
        // No arguments, so the holder is acquired with a count of 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from Record where isRemoved = 1  order by removedTime desc", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            ArrayList<Record> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                long j = query.getLong(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                long j3 = query.getLong(columnIndexOrThrow4);
                long j4 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j5 = query.getLong(columnIndexOrThrow8);
                int i = query.getInt(columnIndexOrThrow9);
                int i2 = query.getInt(columnIndexOrThrow10);
                int i3 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                boolean z3 = query.getInt(columnIndexOrThrow16) != 0;
                z = query.getInt(columnIndexOrThrow17) != 0;
                z2 = query.isNull(columnIndexOrThrow18);
                Integer valueOf3 = z2 ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean bool2 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                // Every removed row is added; the order is set by the SQL, not here.
                arrayList.add(new Record(string, j, j2, j3, j4, string2, string3, j5, i, i2, i3, f, f2, valueOf, bool, z3, z, bool2, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Fetches every record whose id appears in the list, whether or not it is removed. Each list
     * entry becomes its own placeholder, so the statement text grows with the list. A null list
     * throws at size().
     */
    @Override
    public final ArrayList<Record> getRecordsByIds(List<String> list) {
        Boolean bool;
        boolean z;
        boolean z2;
        StringBuilder newStringBuilder = new StringBuilder("SELECT * FROM Record WHERE id IN (");
        int size = list.size();
        // Example: three ids give "SELECT * FROM Record WHERE id IN (?,?,?)", and the holder is
        // acquired for three arguments.
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        // SQLite parameter positions start at 1, so the counter begins there and advances once per
        // list element.
        int i = 1;
        for (String str : list) {
            // A null element binds NULL, which no id equals, so it contributes no row.
            if (str == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // With no ORDER BY, rows do not follow the list order. An id repeated in the list
            // still yields its row only once, because IN tests membership.
            ArrayList<Record> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                long j = query.getLong(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                long j3 = query.getLong(columnIndexOrThrow4);
                long j4 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j5 = query.getLong(columnIndexOrThrow8);
                // The row locals start at i2 because i is still the binding counter from above.
                int i2 = query.getInt(columnIndexOrThrow9);
                int i3 = query.getInt(columnIndexOrThrow10);
                int i4 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                boolean z3 = query.getInt(columnIndexOrThrow16) != 0;
                z = query.getInt(columnIndexOrThrow17) != 0;
                z2 = query.isNull(columnIndexOrThrow18);
                Integer valueOf3 = z2 ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean bool2 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                arrayList.add(new Record(string, j, j2, j3, j4, string2, string3, j5, i2, i3, i4, f, f2, valueOf, bool, z3, z, bool2, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Searches non-removed records by name with LIKE, optionally within one directory. The first
     * argument is the pattern and the second the directory id, but they are bound in the opposite
     * order: directory to slots 1 and 2, pattern to slot 3.
     */
    @Override
    public final ArrayList<Record> queryRecordsByRange(String str, String str2) {
        Boolean bool;
        boolean z;
        boolean z2;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Record where (CASE WHEN ? not null THEN  dirId is ? else 1 END) and isRemoved = 0 and name like ?", 3);
        // A null directory id disables the directory test, just as in getRecordsByDirName.
        if (str2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str2);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        // The pattern is used as given, so the caller supplies any wildcards. For example "%memo%"
        // matches names containing memo, and in SQLite that match ignores ASCII case. A null
        // pattern makes LIKE NULL, which matches nothing.
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdTime");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "addedTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "removedTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sampleRate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "channelCount");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "speed");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pitch");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "dirId");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "isRemoved");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "correctedSpeech");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "hasSpeech");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // Pre-sized from the cursor's row count; the result has no ORDER BY.
            ArrayList<Record> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                long j = query.getLong(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                long j3 = query.getLong(columnIndexOrThrow4);
                long j4 = query.getLong(columnIndexOrThrow5);
                String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                long j5 = query.getLong(columnIndexOrThrow8);
                int i = query.getInt(columnIndexOrThrow9);
                int i2 = query.getInt(columnIndexOrThrow10);
                int i3 = query.getInt(columnIndexOrThrow11);
                float f = query.getFloat(columnIndexOrThrow12);
                float f2 = query.getFloat(columnIndexOrThrow13);
                Long valueOf = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                Integer valueOf2 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                if (valueOf2 == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(valueOf2.intValue() != 0);
                }
                boolean z3 = query.getInt(columnIndexOrThrow16) != 0;
                z = query.getInt(columnIndexOrThrow17) != 0;
                z2 = query.isNull(columnIndexOrThrow18);
                Integer valueOf3 = z2 ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean bool2 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                // Each matching row becomes a Record with the same column mapping as the other
                // queries.
                arrayList.add(new Record(string, j, j2, j3, j4, string2, string3, j5, i, i2, i3, f, f2, valueOf, bool, z3, z, bool2, query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Inserts one record in its own transaction and returns the id reported for the new row. If
     * insertion throws, the exception propagates and the transaction rolls back.
     */
    @Override
    public final long insertRecord(Record record) {
        this.__db.assertNotSuspendingTransaction();
        // The transaction must begin before the adapter runs so that the insert and the success
        // mark belong to it.
        this.__db.beginTransaction();
        long insertAndReturnId;
        try {
            insertAndReturnId = this.__insertionAdapterOfRecord.insertAndReturnId(record);
            // Reached only when the insert did not throw. Without this mark, endTransaction would
            // roll the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing if it was marked successful and rolling back
            // otherwise.
            this.__db.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Deletes each given record by id inside one transaction, so a failure partway leaves none of
     * them deleted. Records with a null id match nothing.
     */
    @Override
    public final void deleteRecords(Record... recordArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the adapter's DELETE once per record; the affected-row count it returns is not
            // used.
            this.__deletionAdapterOfRecord.handleMultiple(recordArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Overwrites each given record's row by id inside one transaction, so either every update
     * commits or none does. A record whose id matches no row changes nothing.
     */
    @Override
    public final void updateRecords(Record... recordArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the UPDATE once per record. OR ABORT means a constraint failure throws, which
            // skips the success mark and rolls back all the updates.
            this.__updateAdapterOfRecord.handleMultiple(recordArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
