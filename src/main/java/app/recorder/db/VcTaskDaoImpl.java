/*
 * Stores and loads VCTask objects in one flat VCTask table through Room, where each row holds the
 * task fields plus the columns of an embedded Record (audio) and ToneChild (tone). Each query
 * builds or reuses its SQL, binds arguments at 1-based indexes, runs it through DBUtil.query, maps
 * the cursor, and then closes the cursor and releases the pooled statement in a finally block. The
 * four row-returning queries share one column-to-object mapping. Writes go through three helpers
 * that the constructor creates once over the same RoomDatabase: an insert adapter, an update
 * adapter and a shared delete statement. Each write runs inside a transaction that commits only if
 * setTransactionSuccessful is reached. The paged reads treat their offset argument as a 1-based
 * page number, not as a row count.
 */
package app.recorder.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.ToneChild;
import cn.jalvovio.recorder.model.VCTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one RoomDatabase and three write helpers bound to it. The helpers keep compiled statements
 * between calls, so they are created once per DAO instance and reused for every write.
 */
@SuppressWarnings({"checkstyle:AvoidNestedBlocks", "checkstyle:EmptyBlock",
    "checkstyle:TrailingArrayComma", "checkstyle:MissingOverride", "checkstyle:JavadocMethod"})
public final class VcTaskDaoImpl implements VCTaskDao {
  // The database every query and write runs against. It is also passed to the three helpers, so
  // they share its connection and its transaction state.
  private final RoomDatabase __db;

  // Insert helper whose cached INSERT OR ABORT statement is run by insertTasks.
  private final VcTaskInsertAdapter __insertionAdapterOfVCTask;

  // Update helper whose statement rewrites every column of the row found by taskId; only
  // updateTasks uses it here.
  private final VcTaskUpdateAdapter __updateAdapterOfVCTask;

  // Shared delete-by-taskId statement used by deleteTask; one compiled instance is reused across
  // calls while no other call holds it.
  private final VcTaskDeleteStatement __preparedStmtOfDeleteTask;

  // Only wires the helpers to the database. Each helper compiles its SQL on first use, so
  // constructing the DAO runs no statement.
  public VcTaskDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVCTask = new VcTaskInsertAdapter(__db);
    this.__updateAdapterOfVCTask = new VcTaskUpdateAdapter(__db);
    this.__preparedStmtOfDeleteTask = new VcTaskDeleteStatement(__db);
  }

  // Returns one page of tasks whose state is in states, newest updateTime first, as a raw
  // ArrayList of VCTask. offset is used as a 1-based page number and limit as the page size, so
  // SQLite skips (offset - 1) * limit rows. The list is empty when nothing matches.
  @Override
  public ArrayList getTasksByStates(int offset, int limit, List<Integer> states) {
    // The SQL is assembled at run time because the number of IN placeholders depends on
    // states.size(). The queries with a fixed argument count below use constant strings instead.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM VCTask WHERE state IN (");
    final int _inputSize = states.size();
    // A null list throws at states.size() just above. An empty list writes no placeholder and
    // produces IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // SQLite computes the skip count from the bound values. With limit 20 and offset 3 it is (3 -
    // 1) * 20 = 40, so rows 41 to 60 of the ordered set are returned. With offset 1 the skip count
    // is 0, which gives the first page.
    _stringBuilder.append(") ORDER BY updateTime DESC LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET (");
    _stringBuilder.append("?");
    _stringBuilder.append(" - 1) * ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One placeholder per state plus three trailing ones: LIMIT, the page number and the page
    // size. For states [2, 5] the SQL reads IN (?,?) and five arguments are bound.
    final int _argCount = _inputSize + 3;
    // acquire takes a query object from Room's shared pool, sized for argCount arguments. It must
    // be handed back with release, which the finally block below does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the states in list order to indexes 1 through size, matching the placeholders appended
    // above one for one.
    for (Integer _item : states) {
      // A null element is bound as SQL NULL. state IN (NULL) is never true, so that element
      // matches no row instead of failing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The trailing indexes are computed from the list size instead of the loop counter. For two
    // states, limit goes to 3, offset to 4 and limit again to 5. limit is bound twice because
    // LIMIT and the OFFSET multiplier each take their own placeholder.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, limit);
    // Room guard that rejects this blocking query when it is called from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread. All work after it sits in the try block,
    // so the cursor and the statement are freed even if the mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if any of these 34 columns is missing from the result, so a mismatched schema fails before
      // any row is read.
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTaskPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "taskPitch");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfSaveDirId = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDirId");
      final int _cursorIndexOfSaveDirName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDirName");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfVcRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "vcRecordId");
      final int _cursorIndexOfVcRecordName = CursorUtil.getColumnIndexOrThrow(_cursor, "vcRecordName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfRemovedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "removedTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSampleRate = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleRate");
      final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfDirId = CursorUtil.getColumnIndexOrThrow(_cursor, "dirId");
      final int _cursorIndexOfIsRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoved");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfCorrectedSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "correctedSpeech");
      final int _cursorIndexOfHasSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSpeech");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToneImg = CursorUtil.getColumnIndexOrThrow(_cursor, "toneImg");
      final int _cursorIndexOfToneName = CursorUtil.getColumnIndexOrThrow(_cursor, "toneName");
      final int _cursorIndexOfPth = CursorUtil.getColumnIndexOrThrow(_cursor, "pth");
      final int _cursorIndexOfTonePitch = CursorUtil.getColumnIndexOrThrow(_cursor, "tonePitch");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfToneId = CursorUtil.getColumnIndexOrThrow(_cursor, "toneId");
      // Pre-sized to the cursor's row count. The list is raw-typed but receives only the VCTask
      // objects built below.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      // Visits rows in updateTime-descending order and turns each into one VCTask, so the list
      // preserves the page's ordering.
      while (_cursor.moveToNext()) {
        final VCTask _item_1;
        // Primitive columns such as updateTime, state and taskPitch are read without a null check.
        // Object-typed fields (Strings and Long ids) test isNull first, so that a SQL NULL becomes
        // Java null.
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpTaskPitch;
        _tmpTaskPitch = _cursor.getInt(_cursorIndexOfTaskPitch);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        // saveDirId, taskId, dirId, id, toneId and vcRecordId are boxed Longs, so each keeps null
        // distinct from a stored 0.
        final Long _tmpSaveDirId;
        if (_cursor.isNull(_cursorIndexOfSaveDirId)) {
          _tmpSaveDirId = null;
        } else {
          _tmpSaveDirId = _cursor.getLong(_cursorIndexOfSaveDirId);
        }
        final String _tmpSaveDirName;
        if (_cursor.isNull(_cursorIndexOfSaveDirName)) {
          _tmpSaveDirName = null;
        } else {
          _tmpSaveDirName = _cursor.getString(_cursorIndexOfSaveDirName);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        // The audio columns, from name through id, are collected into locals first because Record
        // receives all of them through a single constructor call.
        final Record _tmpAudio;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpDuration;
        // duration, the three timestamps and size are primitive longs and are read without a null
        // check.
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpAddedTime;
        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        final long _tmpRemovedTime;
        _tmpRemovedTime = _cursor.getLong(_cursorIndexOfRemovedTime);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final int _tmpSampleRate;
        _tmpSampleRate = _cursor.getInt(_cursorIndexOfSampleRate);
        final int _tmpChannelCount;
        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final float _tmpSpeed;
        // speed and pitch are written with bindDouble by the adapters and narrowed back to float
        // here with getFloat.
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final float _tmpPitch;
        _tmpPitch = _cursor.getFloat(_cursorIndexOfPitch);
        final Long _tmpDirId;
        if (_cursor.isNull(_cursorIndexOfDirId)) {
          _tmpDirId = null;
        } else {
          _tmpDirId = _cursor.getLong(_cursorIndexOfDirId);
        }
        // isRemoved is a nullable Boolean stored as an integer. NULL stays null, 0 becomes false
        // and any other value becomes true, so a stored 2 would also read as true.
        final Boolean _tmpIsRemoved;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRemoved)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
        }
        if (_tmp == null) {
          _tmpIsRemoved = null;
        } else {
          _tmpIsRemoved = _tmp != 0;
        }
        // isComplete and correctedSpeech are primitive booleans. Their columns are read without a
        // null check, and any nonzero value counts as true.
        final boolean _tmpIsComplete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_1 != 0;
        final boolean _tmpCorrectedSpeech;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCorrectedSpeech);
        _tmpCorrectedSpeech = _tmp_2 != 0;
        final Boolean _tmpHasSpeech;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHasSpeech)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHasSpeech);
        }
        if (_tmp_3 == null) {
          _tmpHasSpeech = null;
        } else {
          _tmpHasSpeech = _tmp_3 != 0;
        }
        // This is the audio record's own id column, distinct from the taskId read above.
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // Argument order must match Record's constructor parameter list. Swapping two same-typed
        // locals, such as createdTime and addedTime, would compile but store values in the wrong
        // fields.
        _tmpAudio = new Record(_tmpName,_tmpDuration,_tmpCreatedTime,_tmpAddedTime,_tmpRemovedTime,_tmpPath,_tmpFormat,_tmpSize,_tmpSampleRate,_tmpChannelCount,_tmpBitrate,_tmpSpeed,_tmpPitch,_tmpDirId,_tmpIsRemoved,_tmpIsComplete,_tmpCorrectedSpeech,_tmpHasSpeech,_tmpId);
        final ToneChild _tmpTone;
        // Unlike Record, ToneChild is created empty and filled through setters, so each tone
        // column is assigned as soon as it is read.
        _tmpTone = new ToneChild();
        final String _tmpToneImg;
        if (_cursor.isNull(_cursorIndexOfToneImg)) {
          _tmpToneImg = null;
        } else {
          _tmpToneImg = _cursor.getString(_cursorIndexOfToneImg);
        }
        _tmpTone.setToneImg(_tmpToneImg);
        final String _tmpToneName;
        if (_cursor.isNull(_cursorIndexOfToneName)) {
          _tmpToneName = null;
        } else {
          _tmpToneName = _cursor.getString(_cursorIndexOfToneName);
        }
        _tmpTone.setToneName(_tmpToneName);
        final String _tmpPth;
        if (_cursor.isNull(_cursorIndexOfPth)) {
          _tmpPth = null;
        } else {
          _tmpPth = _cursor.getString(_cursorIndexOfPth);
        }
        _tmpTone.setPth(_tmpPth);
        final int _tmpTonePitch;
        _tmpTonePitch = _cursor.getInt(_cursorIndexOfTonePitch);
        _tmpTone.setTonePitch(_tmpTonePitch);
        // isCustom follows the same nonzero-is-true rule as the other primitive boolean columns.
        final boolean _tmpIsCustom;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp_4 != 0;
        _tmpTone.setCustom(_tmpIsCustom);
        final Long _tmpToneId;
        if (_cursor.isNull(_cursorIndexOfToneId)) {
          _tmpToneId = null;
        } else {
          _tmpToneId = _cursor.getLong(_cursorIndexOfToneId);
        }
        _tmpTone.setToneId(_tmpToneId);
        // VCTask receives the two nested objects and the task columns through its constructor.
        // vcRecordId and vcRecordName are not constructor arguments, so they are applied by
        // setters right after.
        _item_1 = new VCTask(_tmpAudio,_tmpTone,_tmpUpdateTime,_tmpState,_tmpTaskPitch,_tmpErrorMsg,_tmpSaveDirId,_tmpSaveDirName,_tmpTaskId);
        final Long _tmpVcRecordId;
        if (_cursor.isNull(_cursorIndexOfVcRecordId)) {
          _tmpVcRecordId = null;
        } else {
          _tmpVcRecordId = _cursor.getLong(_cursorIndexOfVcRecordId);
        }
        _item_1.setVcRecordId(_tmpVcRecordId);
        final String _tmpVcRecordName;
        if (_cursor.isNull(_cursorIndexOfVcRecordName)) {
          _tmpVcRecordName = null;
        } else {
          _tmpVcRecordName = _cursor.getString(_cursorIndexOfVcRecordName);
        }
        _item_1.setVcRecordName(_tmpVcRecordName);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Updates every given task, located by taskId, in one transaction. handleMultiple binds and runs
  // the update statement once per task. If any task throws, setTransactionSuccessful is skipped
  // and endTransaction rolls back the updates already made in that call. A task whose taskId is
  // null updates no row. The count of changed rows is not returned to the caller.
  @Override
  public void updateTasks(VCTask... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVCTask.handleMultiple(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the rows whose taskId matches id, using the shared compiled delete statement. Because
  // that SQL compares with IS, a null id is bound as NULL and removes rows whose taskId is NULL.
  // getTask, which compares with =, finds nothing for the same null id.
  @Override
  public void deleteTask(Long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the statement cached by the shared helper. Binding happens before the
    // transaction starts. The release in the outer finally lets the next call reuse the statement
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTask.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    try {
      // The single delete still runs in its own transaction, so a throw from executeUpdateDelete
      // is rolled back by endTransaction. The affected row count is discarded.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTask.release(_stmt);
    }
  }

  // Returns the task with the given taskId, or null when no row matches. For a null id, the =
  // comparison with NULL is never true, so the result is null.
  @Override
  public VCTask getTask(Long id) {
    // A constant SQL string with one argument; unlike the IN queries, nothing is built at run
    // time.
    final String _sql = "select * from VCTask where taskId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously, like the list queries; the same guard on the previous line applies.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTaskPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "taskPitch");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfSaveDirId = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDirId");
      final int _cursorIndexOfSaveDirName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDirName");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfVcRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "vcRecordId");
      final int _cursorIndexOfVcRecordName = CursorUtil.getColumnIndexOrThrow(_cursor, "vcRecordName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfRemovedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "removedTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSampleRate = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleRate");
      final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfDirId = CursorUtil.getColumnIndexOrThrow(_cursor, "dirId");
      final int _cursorIndexOfIsRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoved");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfCorrectedSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "correctedSpeech");
      final int _cursorIndexOfHasSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSpeech");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToneImg = CursorUtil.getColumnIndexOrThrow(_cursor, "toneImg");
      final int _cursorIndexOfToneName = CursorUtil.getColumnIndexOrThrow(_cursor, "toneName");
      final int _cursorIndexOfPth = CursorUtil.getColumnIndexOrThrow(_cursor, "pth");
      final int _cursorIndexOfTonePitch = CursorUtil.getColumnIndexOrThrow(_cursor, "tonePitch");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfToneId = CursorUtil.getColumnIndexOrThrow(_cursor, "toneId");
      final VCTask _result;
      // Only the first row is mapped. If several rows share the taskId, which one comes first is
      // not defined, since the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpTaskPitch;
        _tmpTaskPitch = _cursor.getInt(_cursorIndexOfTaskPitch);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        final Long _tmpSaveDirId;
        if (_cursor.isNull(_cursorIndexOfSaveDirId)) {
          _tmpSaveDirId = null;
        } else {
          _tmpSaveDirId = _cursor.getLong(_cursorIndexOfSaveDirId);
        }
        final String _tmpSaveDirName;
        if (_cursor.isNull(_cursorIndexOfSaveDirName)) {
          _tmpSaveDirName = null;
        } else {
          _tmpSaveDirName = _cursor.getString(_cursorIndexOfSaveDirName);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final Record _tmpAudio;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpAddedTime;
        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        final long _tmpRemovedTime;
        _tmpRemovedTime = _cursor.getLong(_cursorIndexOfRemovedTime);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final int _tmpSampleRate;
        _tmpSampleRate = _cursor.getInt(_cursorIndexOfSampleRate);
        final int _tmpChannelCount;
        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final float _tmpPitch;
        _tmpPitch = _cursor.getFloat(_cursorIndexOfPitch);
        final Long _tmpDirId;
        if (_cursor.isNull(_cursorIndexOfDirId)) {
          _tmpDirId = null;
        } else {
          _tmpDirId = _cursor.getLong(_cursorIndexOfDirId);
        }
        final Boolean _tmpIsRemoved;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRemoved)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
        }
        if (_tmp == null) {
          _tmpIsRemoved = null;
        } else {
          _tmpIsRemoved = _tmp != 0;
        }
        final boolean _tmpIsComplete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_1 != 0;
        final boolean _tmpCorrectedSpeech;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCorrectedSpeech);
        _tmpCorrectedSpeech = _tmp_2 != 0;
        final Boolean _tmpHasSpeech;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHasSpeech)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHasSpeech);
        }
        if (_tmp_3 == null) {
          _tmpHasSpeech = null;
        } else {
          _tmpHasSpeech = _tmp_3 != 0;
        }
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _tmpAudio = new Record(_tmpName,_tmpDuration,_tmpCreatedTime,_tmpAddedTime,_tmpRemovedTime,_tmpPath,_tmpFormat,_tmpSize,_tmpSampleRate,_tmpChannelCount,_tmpBitrate,_tmpSpeed,_tmpPitch,_tmpDirId,_tmpIsRemoved,_tmpIsComplete,_tmpCorrectedSpeech,_tmpHasSpeech,_tmpId);
        final ToneChild _tmpTone;
        _tmpTone = new ToneChild();
        final String _tmpToneImg;
        if (_cursor.isNull(_cursorIndexOfToneImg)) {
          _tmpToneImg = null;
        } else {
          _tmpToneImg = _cursor.getString(_cursorIndexOfToneImg);
        }
        _tmpTone.setToneImg(_tmpToneImg);
        final String _tmpToneName;
        if (_cursor.isNull(_cursorIndexOfToneName)) {
          _tmpToneName = null;
        } else {
          _tmpToneName = _cursor.getString(_cursorIndexOfToneName);
        }
        _tmpTone.setToneName(_tmpToneName);
        final String _tmpPth;
        if (_cursor.isNull(_cursorIndexOfPth)) {
          _tmpPth = null;
        } else {
          _tmpPth = _cursor.getString(_cursorIndexOfPth);
        }
        _tmpTone.setPth(_tmpPth);
        final int _tmpTonePitch;
        _tmpTonePitch = _cursor.getInt(_cursorIndexOfTonePitch);
        _tmpTone.setTonePitch(_tmpTonePitch);
        final boolean _tmpIsCustom;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp_4 != 0;
        _tmpTone.setCustom(_tmpIsCustom);
        final Long _tmpToneId;
        if (_cursor.isNull(_cursorIndexOfToneId)) {
          _tmpToneId = null;
        } else {
          _tmpToneId = _cursor.getLong(_cursorIndexOfToneId);
        }
        _tmpTone.setToneId(_tmpToneId);
        // Same row-to-object steps as the list queries, but assigned directly to the single
        // result.
        _result = new VCTask(_tmpAudio,_tmpTone,_tmpUpdateTime,_tmpState,_tmpTaskPitch,_tmpErrorMsg,_tmpSaveDirId,_tmpSaveDirName,_tmpTaskId);
        final Long _tmpVcRecordId;
        if (_cursor.isNull(_cursorIndexOfVcRecordId)) {
          _tmpVcRecordId = null;
        } else {
          _tmpVcRecordId = _cursor.getLong(_cursorIndexOfVcRecordId);
        }
        _result.setVcRecordId(_tmpVcRecordId);
        final String _tmpVcRecordName;
        if (_cursor.isNull(_cursorIndexOfVcRecordName)) {
          _tmpVcRecordName = null;
        } else {
          _tmpVcRecordName = _cursor.getString(_cursorIndexOfVcRecordName);
        }
        _result.setVcRecordName(_tmpVcRecordName);
      } else {
        // An empty cursor yields null, so callers must handle a missing task.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts all tasks in one transaction and returns the new rowids in list order. Under INSERT OR
  // ABORT a constraint conflict throws. That throw skips setTransactionSuccessful, so
  // endTransaction rolls back every row this call already inserted, and nothing is returned.
  @Override
  public List<Long> insertTasks(List<VCTask> tasks) {
    __db.assertNotSuspendingTransaction();
    final List<Long> _result;
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList runs the adapter's bound insert once per element and collects each
      // rowid, so an empty list gives an empty result.
      _result = __insertionAdapterOfVCTask.insertAndReturnIdsList(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Fetches the tasks whose taskId is any value in ids. Without an ORDER BY, rows come back in
  // whatever order SQLite produces. Ids that have no row are simply absent, and a repeated id
  // still yields its row once, so the result size can differ from ids.length.
  @Override
  public ArrayList getTasks(long[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from VCTask where taskId IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only id placeholders are counted. For ids {7, 9, 12} the SQL is IN (?,?,?) with three
    // arguments. A null array throws at ids.length, and an empty one produces IN (), which matches
    // nothing.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The elements are primitive longs, so unlike the state list there is no null branch.
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTaskPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "taskPitch");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfSaveDirId = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDirId");
      final int _cursorIndexOfSaveDirName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDirName");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfVcRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "vcRecordId");
      final int _cursorIndexOfVcRecordName = CursorUtil.getColumnIndexOrThrow(_cursor, "vcRecordName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfRemovedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "removedTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSampleRate = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleRate");
      final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfDirId = CursorUtil.getColumnIndexOrThrow(_cursor, "dirId");
      final int _cursorIndexOfIsRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoved");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfCorrectedSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "correctedSpeech");
      final int _cursorIndexOfHasSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSpeech");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToneImg = CursorUtil.getColumnIndexOrThrow(_cursor, "toneImg");
      final int _cursorIndexOfToneName = CursorUtil.getColumnIndexOrThrow(_cursor, "toneName");
      final int _cursorIndexOfPth = CursorUtil.getColumnIndexOrThrow(_cursor, "pth");
      final int _cursorIndexOfTonePitch = CursorUtil.getColumnIndexOrThrow(_cursor, "tonePitch");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfToneId = CursorUtil.getColumnIndexOrThrow(_cursor, "toneId");
      // The mapping below repeats the column-to-VCTask steps of getTasksByStates. A column change
      // must be made in each of the four copies and in both adapters.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VCTask _item_1;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpTaskPitch;
        _tmpTaskPitch = _cursor.getInt(_cursorIndexOfTaskPitch);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        final Long _tmpSaveDirId;
        if (_cursor.isNull(_cursorIndexOfSaveDirId)) {
          _tmpSaveDirId = null;
        } else {
          _tmpSaveDirId = _cursor.getLong(_cursorIndexOfSaveDirId);
        }
        final String _tmpSaveDirName;
        if (_cursor.isNull(_cursorIndexOfSaveDirName)) {
          _tmpSaveDirName = null;
        } else {
          _tmpSaveDirName = _cursor.getString(_cursorIndexOfSaveDirName);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final Record _tmpAudio;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpAddedTime;
        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        final long _tmpRemovedTime;
        _tmpRemovedTime = _cursor.getLong(_cursorIndexOfRemovedTime);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final int _tmpSampleRate;
        _tmpSampleRate = _cursor.getInt(_cursorIndexOfSampleRate);
        final int _tmpChannelCount;
        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final float _tmpPitch;
        _tmpPitch = _cursor.getFloat(_cursorIndexOfPitch);
        final Long _tmpDirId;
        if (_cursor.isNull(_cursorIndexOfDirId)) {
          _tmpDirId = null;
        } else {
          _tmpDirId = _cursor.getLong(_cursorIndexOfDirId);
        }
        final Boolean _tmpIsRemoved;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRemoved)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
        }
        if (_tmp == null) {
          _tmpIsRemoved = null;
        } else {
          _tmpIsRemoved = _tmp != 0;
        }
        final boolean _tmpIsComplete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_1 != 0;
        final boolean _tmpCorrectedSpeech;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCorrectedSpeech);
        _tmpCorrectedSpeech = _tmp_2 != 0;
        final Boolean _tmpHasSpeech;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHasSpeech)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHasSpeech);
        }
        if (_tmp_3 == null) {
          _tmpHasSpeech = null;
        } else {
          _tmpHasSpeech = _tmp_3 != 0;
        }
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _tmpAudio = new Record(_tmpName,_tmpDuration,_tmpCreatedTime,_tmpAddedTime,_tmpRemovedTime,_tmpPath,_tmpFormat,_tmpSize,_tmpSampleRate,_tmpChannelCount,_tmpBitrate,_tmpSpeed,_tmpPitch,_tmpDirId,_tmpIsRemoved,_tmpIsComplete,_tmpCorrectedSpeech,_tmpHasSpeech,_tmpId);
        final ToneChild _tmpTone;
        _tmpTone = new ToneChild();
        final String _tmpToneImg;
        if (_cursor.isNull(_cursorIndexOfToneImg)) {
          _tmpToneImg = null;
        } else {
          _tmpToneImg = _cursor.getString(_cursorIndexOfToneImg);
        }
        _tmpTone.setToneImg(_tmpToneImg);
        final String _tmpToneName;
        if (_cursor.isNull(_cursorIndexOfToneName)) {
          _tmpToneName = null;
        } else {
          _tmpToneName = _cursor.getString(_cursorIndexOfToneName);
        }
        _tmpTone.setToneName(_tmpToneName);
        final String _tmpPth;
        if (_cursor.isNull(_cursorIndexOfPth)) {
          _tmpPth = null;
        } else {
          _tmpPth = _cursor.getString(_cursorIndexOfPth);
        }
        _tmpTone.setPth(_tmpPth);
        final int _tmpTonePitch;
        _tmpTonePitch = _cursor.getInt(_cursorIndexOfTonePitch);
        _tmpTone.setTonePitch(_tmpTonePitch);
        final boolean _tmpIsCustom;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp_4 != 0;
        _tmpTone.setCustom(_tmpIsCustom);
        final Long _tmpToneId;
        if (_cursor.isNull(_cursorIndexOfToneId)) {
          _tmpToneId = null;
        } else {
          _tmpToneId = _cursor.getLong(_cursorIndexOfToneId);
        }
        _tmpTone.setToneId(_tmpToneId);
        _item_1 = new VCTask(_tmpAudio,_tmpTone,_tmpUpdateTime,_tmpState,_tmpTaskPitch,_tmpErrorMsg,_tmpSaveDirId,_tmpSaveDirName,_tmpTaskId);
        final Long _tmpVcRecordId;
        if (_cursor.isNull(_cursorIndexOfVcRecordId)) {
          _tmpVcRecordId = null;
        } else {
          _tmpVcRecordId = _cursor.getLong(_cursorIndexOfVcRecordId);
        }
        _item_1.setVcRecordId(_tmpVcRecordId);
        final String _tmpVcRecordName;
        if (_cursor.isNull(_cursorIndexOfVcRecordName)) {
          _tmpVcRecordName = null;
        } else {
          _tmpVcRecordName = _cursor.getString(_cursorIndexOfVcRecordName);
        }
        _item_1.setVcRecordName(_tmpVcRecordName);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of tasks whose state differs from pitchState, newest updateTime first. It
  // uses the same page arithmetic as getTasksByStates: offset is the 1-based page number and limit
  // is the page size.
  @Override
  public ArrayList getTasksByPage(int pitchState, int offset, int limit) {
    // IS NOT works like != except that NULL is treated as a comparable value, so a NULL state
    // would count as different from pitchState rather than being dropped. Example: pitchState 3,
    // offset 2 and limit 10 exclude state 3, skip (2 - 1) * 10 = 10 rows and return rows 11 to 20.
    final String _sql = "SELECT * FROM VCTask where state is not ?  order by updateTime desc  LIMIT ? OFFSET (? - 1) * ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The positions are fixed: 1 is the excluded state, 2 the LIMIT, 3 the page number and 4 the
    // page size, so limit is bound at both 2 and 4.
    _statement.bindLong(_argIndex, pitchState);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfTaskPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "taskPitch");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfSaveDirId = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDirId");
      final int _cursorIndexOfSaveDirName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDirName");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfVcRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "vcRecordId");
      final int _cursorIndexOfVcRecordName = CursorUtil.getColumnIndexOrThrow(_cursor, "vcRecordName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfRemovedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "removedTime");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSampleRate = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleRate");
      final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfDirId = CursorUtil.getColumnIndexOrThrow(_cursor, "dirId");
      final int _cursorIndexOfIsRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoved");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
      final int _cursorIndexOfCorrectedSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "correctedSpeech");
      final int _cursorIndexOfHasSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSpeech");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfToneImg = CursorUtil.getColumnIndexOrThrow(_cursor, "toneImg");
      final int _cursorIndexOfToneName = CursorUtil.getColumnIndexOrThrow(_cursor, "toneName");
      final int _cursorIndexOfPth = CursorUtil.getColumnIndexOrThrow(_cursor, "pth");
      final int _cursorIndexOfTonePitch = CursorUtil.getColumnIndexOrThrow(_cursor, "tonePitch");
      final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
      final int _cursorIndexOfToneId = CursorUtil.getColumnIndexOrThrow(_cursor, "toneId");
      final ArrayList _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VCTask _item;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpTaskPitch;
        _tmpTaskPitch = _cursor.getInt(_cursorIndexOfTaskPitch);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        final Long _tmpSaveDirId;
        if (_cursor.isNull(_cursorIndexOfSaveDirId)) {
          _tmpSaveDirId = null;
        } else {
          _tmpSaveDirId = _cursor.getLong(_cursorIndexOfSaveDirId);
        }
        final String _tmpSaveDirName;
        if (_cursor.isNull(_cursorIndexOfSaveDirName)) {
          _tmpSaveDirName = null;
        } else {
          _tmpSaveDirName = _cursor.getString(_cursorIndexOfSaveDirName);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final Record _tmpAudio;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        final long _tmpAddedTime;
        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        final long _tmpRemovedTime;
        _tmpRemovedTime = _cursor.getLong(_cursorIndexOfRemovedTime);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final int _tmpSampleRate;
        _tmpSampleRate = _cursor.getInt(_cursorIndexOfSampleRate);
        final int _tmpChannelCount;
        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final float _tmpPitch;
        _tmpPitch = _cursor.getFloat(_cursorIndexOfPitch);
        final Long _tmpDirId;
        if (_cursor.isNull(_cursorIndexOfDirId)) {
          _tmpDirId = null;
        } else {
          _tmpDirId = _cursor.getLong(_cursorIndexOfDirId);
        }
        final Boolean _tmpIsRemoved;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRemoved)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRemoved);
        }
        if (_tmp == null) {
          _tmpIsRemoved = null;
        } else {
          _tmpIsRemoved = _tmp != 0;
        }
        final boolean _tmpIsComplete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsComplete);
        _tmpIsComplete = _tmp_1 != 0;
        final boolean _tmpCorrectedSpeech;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCorrectedSpeech);
        _tmpCorrectedSpeech = _tmp_2 != 0;
        final Boolean _tmpHasSpeech;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHasSpeech)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHasSpeech);
        }
        if (_tmp_3 == null) {
          _tmpHasSpeech = null;
        } else {
          _tmpHasSpeech = _tmp_3 != 0;
        }
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _tmpAudio = new Record(_tmpName,_tmpDuration,_tmpCreatedTime,_tmpAddedTime,_tmpRemovedTime,_tmpPath,_tmpFormat,_tmpSize,_tmpSampleRate,_tmpChannelCount,_tmpBitrate,_tmpSpeed,_tmpPitch,_tmpDirId,_tmpIsRemoved,_tmpIsComplete,_tmpCorrectedSpeech,_tmpHasSpeech,_tmpId);
        final ToneChild _tmpTone;
        _tmpTone = new ToneChild();
        final String _tmpToneImg;
        if (_cursor.isNull(_cursorIndexOfToneImg)) {
          _tmpToneImg = null;
        } else {
          _tmpToneImg = _cursor.getString(_cursorIndexOfToneImg);
        }
        _tmpTone.setToneImg(_tmpToneImg);
        final String _tmpToneName;
        if (_cursor.isNull(_cursorIndexOfToneName)) {
          _tmpToneName = null;
        } else {
          _tmpToneName = _cursor.getString(_cursorIndexOfToneName);
        }
        _tmpTone.setToneName(_tmpToneName);
        final String _tmpPth;
        if (_cursor.isNull(_cursorIndexOfPth)) {
          _tmpPth = null;
        } else {
          _tmpPth = _cursor.getString(_cursorIndexOfPth);
        }
        _tmpTone.setPth(_tmpPth);
        final int _tmpTonePitch;
        _tmpTonePitch = _cursor.getInt(_cursorIndexOfTonePitch);
        _tmpTone.setTonePitch(_tmpTonePitch);
        final boolean _tmpIsCustom;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCustom);
        _tmpIsCustom = _tmp_4 != 0;
        _tmpTone.setCustom(_tmpIsCustom);
        final Long _tmpToneId;
        if (_cursor.isNull(_cursorIndexOfToneId)) {
          _tmpToneId = null;
        } else {
          _tmpToneId = _cursor.getLong(_cursorIndexOfToneId);
        }
        _tmpTone.setToneId(_tmpToneId);
        _item = new VCTask(_tmpAudio,_tmpTone,_tmpUpdateTime,_tmpState,_tmpTaskPitch,_tmpErrorMsg,_tmpSaveDirId,_tmpSaveDirName,_tmpTaskId);
        final Long _tmpVcRecordId;
        if (_cursor.isNull(_cursorIndexOfVcRecordId)) {
          _tmpVcRecordId = null;
        } else {
          _tmpVcRecordId = _cursor.getLong(_cursorIndexOfVcRecordId);
        }
        _item.setVcRecordId(_tmpVcRecordId);
        final String _tmpVcRecordName;
        if (_cursor.isNull(_cursorIndexOfVcRecordName)) {
          _tmpVcRecordName = null;
        } else {
          _tmpVcRecordName = _cursor.getString(_cursorIndexOfVcRecordName);
        }
        _item.setVcRecordName(_tmpVcRecordName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the tasks whose state is not pitchState, using the same filter as getTasksByPage. With
  // 45 such rows and limit 10, pages 1 to 5 of that method return rows and page 5 holds the last
  // 5.
  @Override
  public int countByState(int pitchState) {
    final String _sql = "SELECT count(*) FROM VCTask where state is not ? order by state desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pitchState);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // count(*) without GROUP BY always produces exactly one row, so the branch that yields 0 is
      // only a fallback. Column 0 holds the count.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
