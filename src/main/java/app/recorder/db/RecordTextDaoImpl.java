package app.recorder.db;

import android.database.Cursor;

import cn.jalvovio.recorder.model.RecordText;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

/**
 * Text queries compare with "is ?" instead of "= ?". A NULL parameter therefore matches rows whose
 * column is NULL, instead of matching nothing.
 */
@SuppressWarnings({"unchecked"})
public final class RecordTextDaoImpl implements RecordTextDao {
    public final RoomDatabase database;
    public final RecordTextInsertAdapter insertAdapter;
    public final RecordTextDeleteByRecordAndCodeQuery deleteByRecordAndCodeQuery;
    public final RecordTextDeleteByRecordQuery deleteByRecordQuery;
    public final RecordTextUpdateContentQuery updateContentQuery;

    public RecordTextDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new RecordTextInsertAdapter(database);
        // delete and update adapters are created but not kept
        new RecordTextDeleteAdapter(database);
        new RecordTextUpdateAdapter(database);
        this.deleteByRecordQuery = new RecordTextDeleteByRecordQuery(database);
        this.updateContentQuery = new RecordTextUpdateContentQuery(database);
        this.deleteByRecordAndCodeQuery = new RecordTextDeleteByRecordAndCodeQuery(database);
    }

    // Only changes content on existing rows with this recordId and mills. If none match, no row is
    // added.
    @Override
    public void add(String text, long mills, Long recordId) {
        this.database.ᵚ();
        SupportSQLiteStatement statement = this.updateContentQuery.䈘();
        if (text == null) {
            statement.ᓽ(1);
        } else {
            statement.ẖ(1, text);
        }
        // recordId is boxed, and the SQL uses "recordId is ?". A null recordId therefore targets
        // rows whose recordId is NULL.
        if (recordId == null) {
            statement.ᓽ(2);
        } else {
            statement.䉝(2, recordId.longValue());
        }
        statement.䉝(3, mills);
        // The outer finally runs even when the inner block throws, so
        // updateContentQuery.ჼ(statement) is reached on every path.
        try {
            this.database.ㆩ();
            try {
                statement.䋷();
                this.database.㘨();
            } finally {
                this.database.䋭();
            }
        } finally {
            this.updateContentQuery.ჼ(statement);
        }
    }

    @Override
    public void delete(RecordText... text) {
        this.database.ᵚ();
        this.database.ㆩ();
        try {
            this.insertAdapter.䏖(text);
            this.database.㘨();
        } finally {
            this.database.䋭();
        }
    }

    // Removes every text row of the record, whatever its code or mills.
    @Override
    public void deleteByRecord(long recordId) {
        this.database.ᵚ();
        SupportSQLiteStatement statement = this.deleteByRecordQuery.䈘();
        statement.䉝(1, recordId);
        try {
            this.database.ㆩ();
            try {
                statement.䋷();
                this.database.㘨();
            } finally {
                this.database.䋭();
            }
        } finally {
            this.deleteByRecordQuery.ჼ(statement);
        }
    }

    // Returns one record's texts with a single code, in ascending mills. A null code selects the
    // rows whose code is NULL.
    @Override
    public ArrayList<RecordText> findByRecordAndKeyword(long recordId, String code) {
        RoomSQLiteQuery query = RoomSQLiteQuery.㨥(2, "SELECT * FROM RecordText where recordId is ? and code is ?  order by mills ");
        query.䉝(1, recordId);
        if (code == null) {
            query.ᓽ(2);
        } else {
            query.ẖ(2, code);
        }
        this.database.ᵚ();
        Cursor cursor = DBUtil.ᵚ(this.database, query, false);
        try {
            int recordIdIndex = CursorUtil.ᵚ(cursor, "recordId");
            int millsIndex = CursorUtil.ᵚ(cursor, "mills");
            int contentIndex = CursorUtil.ᵚ(cursor, "content");
            int idIndex = CursorUtil.ᵚ(cursor, "id");
            int codeIndex = CursorUtil.ᵚ(cursor, "code");
            ArrayList<RecordText> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long textRecordId = cursor.getLong(recordIdIndex);
                long mills = cursor.getLong(millsIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                RecordText recordText = new RecordText(textRecordId, mills, content, id);
                recordText.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                arrayList.add(recordText);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.䏖();
        }
    }

    // text is used as a LIKE pattern exactly as given, so callers must add % themselves for a
    // substring search. A NULL pattern matches nothing. SQLite's LIKE ignores case for ASCII
    // letters by default.
    @Override
    public ArrayList<RecordText> findByText(String text) {
        RoomSQLiteQuery query = RoomSQLiteQuery.㨥(1, "SELECT * FROM RecordText WHERE content LIKE ?");
        if (text == null) {
            query.ᓽ(1);
        } else {
            query.ẖ(1, text);
        }
        this.database.ᵚ();
        Cursor cursor = DBUtil.ᵚ(this.database, query, false);
        try {
            int recordIdIndex = CursorUtil.ᵚ(cursor, "recordId");
            int millsIndex = CursorUtil.ᵚ(cursor, "mills");
            int contentIndex = CursorUtil.ᵚ(cursor, "content");
            int idIndex = CursorUtil.ᵚ(cursor, "id");
            int codeIndex = CursorUtil.ᵚ(cursor, "code");
            ArrayList<RecordText> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long textRecordId = cursor.getLong(recordIdIndex);
                long mills = cursor.getLong(millsIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                RecordText recordText = new RecordText(textRecordId, mills, content, id);
                recordText.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                arrayList.add(recordText);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.䏖();
        }
    }

    // Returns the distinct codes used by one record, not text rows. The only selected column,
    // code, is read at index 0.
    @Override
    public ArrayList<String> getAllByRecordId(long recordId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.㨥(1, "SELECT DISTINCT code FROM RecordText where recordId is ? and code IS NOT NULL");
        query.䉝(1, recordId);
        this.database.ᵚ();
        Cursor cursor = DBUtil.ᵚ(this.database, query, false);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.䏖();
        }
    }

    // All texts of a record in ascending mills, regardless of code.
    @Override
    public ArrayList<RecordText> getByRecordId(long recordId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.㨥(1, "SELECT * FROM RecordText where recordId is ?  order by mills ");
        query.䉝(1, recordId);
        this.database.ᵚ();
        Cursor cursor = DBUtil.ᵚ(this.database, query, false);
        try {
            int recordIdIndex = CursorUtil.ᵚ(cursor, "recordId");
            int millsIndex = CursorUtil.ᵚ(cursor, "mills");
            int contentIndex = CursorUtil.ᵚ(cursor, "content");
            int idIndex = CursorUtil.ᵚ(cursor, "id");
            int codeIndex = CursorUtil.ᵚ(cursor, "code");
            ArrayList<RecordText> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long textRecordId = cursor.getLong(recordIdIndex);
                long mills = cursor.getLong(millsIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                RecordText recordText = new RecordText(textRecordId, mills, content, id);
                recordText.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                arrayList.add(recordText);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.䏖();
        }
    }

    @Override
    public long insert(RecordText text) {
        this.database.ᵚ();
        this.database.ㆩ();
        try {
            long id = this.insertAdapter.ᦜ(text);
            this.database.㘨();
            return id;
        } finally {
            this.database.䋭();
        }
    }

    // Runs the delete from RecordTextDeleteByRecordAndCodeQuery, which removes this record's rows
    // with this code. A null code removes the rows whose code is NULL.
    @Override
    public void updateText(long recordId, String code) {
        this.database.ᵚ();
        SupportSQLiteStatement statement = this.deleteByRecordAndCodeQuery.䈘();
        statement.䉝(1, recordId);
        if (code == null) {
            statement.ᓽ(2);
        } else {
            statement.ẖ(2, code);
        }
        // The outer finally runs even when the inner block throws, so
        // deleteByRecordAndCodeQuery.ჼ(statement) is reached on every path.
        try {
            this.database.ㆩ();
            try {
                statement.䋷();
                this.database.㘨();
            } finally {
                this.database.䋭();
            }
        } finally {
            this.deleteByRecordAndCodeQuery.ჼ(statement);
        }
    }
}
