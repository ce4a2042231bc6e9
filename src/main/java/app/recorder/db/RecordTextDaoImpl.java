/*
 * Reads and writes RecordText rows, each tied to a record by recordId and placed by mills. Inserts
 * go through RecordTextInsertAdapter. The bulk delete by record, the content update and updateText
 * each use a shared compiled statement, which is acquired, bound, run inside a transaction and
 * released in finally. Reads acquire a pooled RoomSQLiteQuery, map each cursor row to a RecordText
 * (setting code after construction) or, in getAllByRecordId, to a string, and free the cursor and
 * query in finally. Most filters use IS rather than =, so a bound NULL matches rows whose column
 * is NULL.
 */
package app.recorder.db;

import android.database.Cursor;

import cn.jalvovio.recorder.model.RecordText;

import java.util.ArrayList;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked"})
public final class RecordTextDaoImpl implements RecordTextDao {
    public final RoomDatabase database;
    public final RecordTextInsertAdapter insertAdapter;
    // Each shared statement is compiled once and handed out by acquire, and each must go back
    // through release after use.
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

    @Override
    public void updateContent(String text, long mills, Long recordId) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, and release in the finally below
        // returns it.
        SupportSQLiteStatement statement = this.updateContentQuery.acquire();
        // Binding follows "set content=? where recordId is ? and mills is ?": 1 is text, 2 is
        // recordId and 3 is mills.
        if (text == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, text);
        }
        // Because the WHERE uses IS, a null recordId matches rows whose recordId is NULL instead
        // of matching none.
        if (recordId == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, recordId.longValue());
        }
        // mills must match exactly. For example, recordId 4 with mills 1500 changes only rows
        // stored with both values, and no match changes nothing without an error.
        statement.bindLong(3, mills);
        // The outer finally runs even when the inner block throws, so
        // updateContentQuery.release(statement) is reached on every path.
        try {
            this.database.beginTransaction();
            try {
                // executeUpdateDelete returns the count of changed rows, which is ignored here.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateContentQuery.release(statement);
        }
    }

    @Override
    public void insertAll(RecordText... text) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insert runs the INSERT OR ABORT once per element. A conflict on any element throws
            // before setTransactionSuccessful, so the whole batch rolls back. Empty varargs commit
            // an empty transaction.
            this.insertAdapter.insert(text);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByRecord(long recordId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByRecordQuery.acquire();
        // Every RecordText with this recordId is deleted, whatever its code or mills.
        statement.bindLong(1, recordId);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByRecordQuery.release(statement);
        }
    }

    @Override
    public ArrayList<RecordText> findByRecordAndKeyword(long recordId, String code) {
        // With "code is ?", a null code selects rows whose code is NULL, and a string selects that
        // exact code; rows come back sorted by mills.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RecordText where recordId is ? and code is ?  order by mills ", 2);
        query.bindLong(1, recordId);
        if (code == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, code);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            // Columns are found by name; a missing one makes getColumnIndexOrThrow throw.
            int recordIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordId");
            int millsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mills");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            ArrayList<RecordText> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // recordId and mills are read as primitives with no null check, while content, id
                // and code go through isNull.
                long textRecordId = cursor.getLong(recordIdIndex);
                long mills = cursor.getLong(millsIndex);
                String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                // The RecordText constructor takes no code, so code is read and set afterwards,
                // and dropping that step would leave every code unset.
                RecordText recordText = new RecordText(textRecordId, mills, content, id);
                recordText.setCode(cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex));
                arrayList.add(recordText);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList<RecordText> findByText(String text) {
        // The text goes to LIKE unchanged, so the caller supplies any wildcards. "%hi%" matches
        // any content containing hi, while "hi" matches only content equal to it, and SQLite
        // compares ASCII letters case-insensitively in LIKE by default. A null text gives LIKE
        // NULL, which matches no row. There is no ORDER BY, so the row order is not defined.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RecordText WHERE content LIKE ?", 1);
        if (text == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, text);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            int recordIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordId");
            int millsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mills");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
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
            query.release();
        }
    }

    @Override
    public ArrayList<String> getAllByRecordId(long recordId) {
        // Only one column is selected, so it is read at index 0. DISTINCT returns each code once,
        // and IS NOT NULL drops rows without a code, so codes a, a, b and NULL give a and b in no
        // set order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT code FROM RecordText where recordId is ? and code IS NOT NULL", 1);
        query.bindLong(1, recordId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            ArrayList<String> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList<RecordText> getByRecordId(long recordId) {
        // Returns every entry of the record, with no code filter, sorted by mills ascending.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RecordText where recordId is ?  order by mills ", 1);
        query.bindLong(1, recordId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            int recordIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordId");
            int millsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mills");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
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
            query.release();
        }
    }

    @Override
    public long insert(RecordText text) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId returns the rowid of the new row; a conflict throws and the
            // transaction rolls back.
            long id = this.insertAdapter.insertAndReturnId(text);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateText(long recordId, String code) {
        this.database.assertNotSuspendingTransaction();
        // updateText runs the shared "delete FROM RecordText where recordId is ? and code is ?"
        // statement, so it removes every row of recordId that has this code. A null code removes
        // the rows whose code is NULL.
        SupportSQLiteStatement statement = this.deleteByRecordAndCodeQuery.acquire();
        statement.bindLong(1, recordId);
        if (code == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, code);
        }
        // The outer finally runs even when the inner block throws, so
        // deleteByRecordAndCodeQuery.release(statement) is reached on every path.
        try {
            this.database.beginTransaction();
            try {
                // The count of deleted rows is not returned.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByRecordAndCodeQuery.release(statement);
        }
    }
}
