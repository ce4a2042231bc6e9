package app.recorder.db;

import android.database.Cursor;

import cn.jalvovio.recorder.model.RecordDir;
import cn.jalvovio.recorder.model.RecordDirWithRecordCount;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

/**
 * Every RecordDir query below reads columns from the cursor by name, so the column order of
 * "select *" does not matter to it.
 */
@SuppressWarnings({"unchecked"})
public final class RecordDirDaoImpl implements RecordDirDao {
    public final RoomDatabase database;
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
        this.database.ᵚ();
        this.database.ㆩ();
        try {
            this.deleteAdapter.䌥(recordDir);
            this.database.㘨();
        } finally {
            this.database.䋭();
        }
    }

    // Matches on the id column, not on name, and only the first matching row is used. If the bound
    // id is NULL, "id = ?" matches no row and null is returned.
    @Override
    public RecordDir findByName(String id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.㨥(1, "select * from RecordDir where id = ?");
        if (id == null) {
            query.ᓽ(1);
        } else {
            query.ẖ(1, id);
        }
        this.database.ᵚ();
        Cursor cursor = DBUtil.ᵚ(this.database, query, false);
        try {
            int nameIndex = CursorUtil.ᵚ(cursor, "name");
            int createTimeIndex = CursorUtil.ᵚ(cursor, "createTime");
            int updateTimeIndex = CursorUtil.ᵚ(cursor, "updateTime");
            int iconIndexIndex = CursorUtil.ᵚ(cursor, "iconIndex");
            int idIndex = CursorUtil.ᵚ(cursor, "id");
            RecordDir recordDir = null;
            // With no matching row recordDir stays null, and that null is what the caller gets.
            if (cursor.moveToFirst()) {
                recordDir = new RecordDir(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getInt(iconIndexIndex), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
            }
            return recordDir;
        } finally {
            cursor.close();
            query.䏖();
        }
    }

    // Every dir appears once even with no records. The left join keeps unmatched dirs, and
    // count(T.id) counts only joined rows, so those dirs get 0.
    @Override
    public ArrayList<RecordDirWithRecordCount> getAll() {
        // isRemoved is tested in the join condition rather than in a WHERE clause. Removed records
        // therefore drop out of the count without hiding their dir. Example: a dir with three
        // records, one removed, gets recordCount 2. A dir whose records are all removed still
        // appears, with 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.㨥(0, "SELECT M.*,count(T.id) as recordCount  FROM RecordDir M left join Record T ON T.dirId = M.id and T.isRemoved = 0  group by M.id order by M.name ");
        this.database.ᵚ();
        Cursor cursor = DBUtil.ᵚ(this.database, query, false);
        try {
            int nameIndex = CursorUtil.ᵚ(cursor, "name");
            int createTimeIndex = CursorUtil.ᵚ(cursor, "createTime");
            int updateTimeIndex = CursorUtil.ᵚ(cursor, "updateTime");
            int iconIndexIndex = CursorUtil.ᵚ(cursor, "iconIndex");
            int idIndex = CursorUtil.ᵚ(cursor, "id");
            int recordCountIndex = CursorUtil.ᵚ(cursor, "recordCount");
            ArrayList<RecordDirWithRecordCount> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int recordCount = cursor.getInt(recordCountIndex);
                arrayList.add(new RecordDirWithRecordCount(new RecordDir(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getInt(iconIndexIndex), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex))), recordCount));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.䏖();
        }
    }

    // Sorted only by createTime in the chosen direction, unlike getAll, which sorts by name.
    @Override
    public ArrayList<RecordDirWithRecordCount> getAllFiltered(boolean ascending) {
        // With flag 1 the first CASE yields createTime and the second yields NULL for every row,
        // so only the ascending key takes effect. Flag 0 does the reverse.
        RoomSQLiteQuery query = RoomSQLiteQuery.㨥(2, "SELECT M.*,count(T.id)  as recordCount  FROM RecordDir M left OUTER join Record T ON T.dirId = M.id and T.isRemoved = 0  group by M.id order by CASE WHEN ? = 1 THEN M.createTime END ASC, CASE WHEN ? = 0 THEN M.createTime END DESC");
        // the same flag fills both CASE placeholders
        long ascendingFlag = ascending ? 1L : 0L;
        query.䉝(1, ascendingFlag);
        query.䉝(2, ascendingFlag);
        this.database.ᵚ();
        Cursor cursor = DBUtil.ᵚ(this.database, query, false);
        try {
            int nameIndex = CursorUtil.ᵚ(cursor, "name");
            int createTimeIndex = CursorUtil.ᵚ(cursor, "createTime");
            int updateTimeIndex = CursorUtil.ᵚ(cursor, "updateTime");
            int iconIndexIndex = CursorUtil.ᵚ(cursor, "iconIndex");
            int idIndex = CursorUtil.ᵚ(cursor, "id");
            int recordCountIndex = CursorUtil.ᵚ(cursor, "recordCount");
            ArrayList<RecordDirWithRecordCount> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int recordCount = cursor.getInt(recordCountIndex);
                arrayList.add(new RecordDirWithRecordCount(new RecordDir(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(createTimeIndex), cursor.getLong(updateTimeIndex), cursor.getInt(iconIndexIndex), cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex))), recordCount));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.䏖();
        }
    }

    @Override
    public long insert(final RecordDir recordDir) {
        this.database.ᵚ();
        this.database.ㆩ();
        try {
            long id = this.insertAdapter.ᦜ(recordDir);
            this.database.㘨();
            return id;
        } finally {
            this.database.䋭();
        }
    }

    @Override
    public void update(RecordDir... recordDir) {
        this.database.ᵚ();
        this.database.ㆩ();
        try {
            this.updateAdapter.䌥(recordDir);
            this.database.㘨();
        } finally {
            this.database.䋭();
        }
    }
}
