/*
 * Reads and writes RecordDir rows through Room. The constructor builds one insert adapter, one
 * delete adapter and one update adapter, all on the shared RoomDatabase. Each write method wraps
 * its adapter call in begin, setTransactionSuccessful and end, so an exception skips the success
 * mark and the whole call is rolled back. Each read acquires a pooled RoomSQLiteQuery, binds its
 * parameters and runs it with DBUtil.query. It then maps each row to a RecordDir, in some reads
 * paired with the count of its non-removed Record rows, and closes the cursor and releases the
 * query in finally.
 */
package app.recorder.db;

import android.database.Cursor;

import cn.jalvovio.recorder.model.RecordDir;
import cn.jalvovio.recorder.model.RecordDirWithRecordCount;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked"})
public final class RecordDirDaoImpl implements RecordDirDao {
    // Every query, transaction and adapter in this class goes through this one database.
    public final RoomDatabase database;
    // The adapters are built once in the constructor and reused on every call; each compiles the
    // statement from its createQuery and rebinds it for each entity.
    public final RecordDirInsertAdapter insertAdapter;
    public final RecordDirDeleteAdapter deleteAdapter;
    public final RecordDirUpdateAdapter updateAdapter;

    public RecordDirDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new RecordDirInsertAdapter(database);
        this.deleteAdapter = new RecordDirDeleteAdapter(database);
        this.updateAdapter = new RecordDirUpdateAdapter(database);
    }

    @Override
    public void delete(RecordDir... recordDir) {
        // all writes run inside a database transaction
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and runs the id-keyed DELETE once per entity. If any run
            // throws, setTransactionSuccessful is skipped and endTransaction rolls back the batch,
            // so no directory in it is removed. An empty array runs no statement.
            this.deleteAdapter.handleMultiple(recordDir);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public RecordDir findById(String id) {
        // The filter is "id = ?", and "= NULL" is never true, so a null id finds no row and the
        // method returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from RecordDir where id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // This Room check throws if the blocking query is started inside a suspending transaction,
        // instead of running it.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            // Columns are found by name, so their order in the table does not matter; a missing
            // column makes getColumnIndexOrThrow throw IllegalArgumentException.
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int iconIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconIndex");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            RecordDir recordDir = null;
            // Only the first row is read. With no match, moveToFirst returns false and recordDir
            // stays null.
            if (cursor.moveToFirst()) {
                // name and id are checked with isNull so that SQL NULL becomes Java null;
                // createTime, updateTime and iconIndex are read as primitives with no null check.
                recordDir = new RecordDir(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getInt(iconIndexIndex), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
            }
            return recordDir;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList<RecordDirWithRecordCount> getAll() {
        // The LEFT JOIN keeps directories that have no matching records. The isRemoved = 0 test
        // sits in the ON clause, so removed records leave the join without dropping their
        // directory. count(T.id) skips the NULL ids of unmatched rows. A directory with 2 live
        // records and 1 removed one gets recordCount 2, and one with none gets 0. Rows are sorted
        // by name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT M.*,count(T.id) as recordCount  FROM RecordDir M left join Record T ON T.dirId = M.id and T.isRemoved = 0  group by M.id order by M.name ", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int iconIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconIndex");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // recordCount is the alias from the SELECT, not a column of RecordDir.
            int recordCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordCount");
            // The list is sized to the row count, so it does not grow while it is filled; with no
            // rows it is returned empty, never null.
            ArrayList<RecordDirWithRecordCount> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            while (cursor.moveToNext()) {
                int recordCount = cursor.getInt(recordCountIndex);
                arrayList.add(new RecordDirWithRecordCount(new RecordDir(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getInt(iconIndexIndex), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex))), recordCount));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList<RecordDirWithRecordCount> getAllFiltered(boolean ascending) {
        // With ascending true, the flag is 1: the first CASE yields createTime for every row, and
        // the second yields NULL for all rows and so leaves the order unchanged, which puts the
        // oldest first. With false, the first CASE is all NULL and the second sorts createTime
        // DESC, which puts the newest first. Unlike getAll, there is no sort by name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT M.*,count(T.id)  as recordCount  FROM RecordDir M left OUTER join Record T ON T.dirId = M.id and T.isRemoved = 0  group by M.id order by CASE WHEN ? = 1 THEN M.createTime END ASC, CASE WHEN ? = 0 THEN M.createTime END DESC", 2);
        // the same flag fills both CASE placeholders
        long ascendingFlag = ascending ? 1L : 0L;
        // Placeholders are numbered from 1 in the order they appear, which is ASC first and then
        // DESC.
        query.bindLong(1, ascendingFlag);
        query.bindLong(2, ascendingFlag);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int iconIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconIndex");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int recordCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordCount");
            ArrayList<RecordDirWithRecordCount> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int recordCount = cursor.getInt(recordCountIndex);
                arrayList.add(new RecordDirWithRecordCount(new RecordDir(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getInt(iconIndexIndex), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex))), recordCount));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insert(final RecordDir recordDir) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId runs the INSERT OR ABORT from RecordDirInsertAdapter and returns
            // the new rowid. A constraint conflict throws, so the return is skipped and the
            // transaction rolls back.
            long id = this.insertAdapter.insertAndReturnId(recordDir);
            this.database.setTransactionSuccessful();
            // The return inside try still runs finally, and endTransaction commits because success
            // was marked first.
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(RecordDir... recordDir) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per entity, matching each by id; the per-row
            // change counts are discarded.
            this.updateAdapter.handleMultiple(recordDir);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
