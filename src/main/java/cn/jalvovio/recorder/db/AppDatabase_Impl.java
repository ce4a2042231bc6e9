/*
 * Defines the app's Room database at schema version 4: nine SQLite tables, how they are created,
 * dropped, checked and emptied, and one lazily built DAO per DAO interface. createOpenHelper wraps
 * a RoomOpenHelper delegate in a SupportSQLiteOpenHelper. On a new file the delegate runs
 * createAllTables. On an older file Room applies the step migrations from getAutoMigrations and
 * then runs onValidateSchema. onOpen then stores the connection and starts the invalidation
 * tracker. The same nine table names appear in the tracker, in clearAllTables, and in the create,
 * drop and validate steps, so a table change must be made in every one of them. The DAO fields are
 * shared state that the accessor methods fill in on first use.
 */
package cn.jalvovio.recorder.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.recorder.db.EmptyMarker;
import app.recorder.db.FeatureUsageDao;
import app.recorder.db.FeatureUsageDaoImpl;
import app.recorder.db.RecordDao;
import app.recorder.db.RecordDaoImpl;
import app.recorder.db.RecordDirDao;
import app.recorder.db.RecordDirDaoImpl;
import app.recorder.db.RecordMigration1To2;
import app.recorder.db.RecordSummaryDao;
import app.recorder.db.RecordSummaryDaoImpl;
import app.recorder.db.RecordTagDao;
import app.recorder.db.RecordTagDaoImpl;
import app.recorder.db.RecordTextDao;
import app.recorder.db.RecordTextDaoImpl;
import app.recorder.db.VCTaskDao;
import app.recorder.db.VcTaskDaoImpl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.recorder.db.RecordMigration2To3;
import app.recorder.db.RecordMigration3To4;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;

/**
 * The raw HashSet values built during validation cause unchecked warnings, which this annotation
 * suppresses along with deprecation warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its accessor first runs. It is volatile so that the accessor's
  // unlocked first read sees a fully built instance that another thread published.
  public volatile RecordDaoImpl recordDaoImpl;

  public volatile RecordDirDaoImpl recordDirDaoImpl;

  public volatile RecordSummaryDaoImpl recordSummaryDaoImpl;

  public volatile VcTaskDaoImpl vcTaskDaoImpl;

  public volatile RecordTextDaoImpl recordTextDaoImpl;

  public volatile RecordTagDaoImpl recordTagDaoImpl;

  public volatile FeatureUsageDaoImpl featureUsageDaoImpl;

  // Registers the tables whose changes Room reports to observers. A table left out of this list
  // would change without notifying any observer.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the names in createAllTables exactly, including case.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Record","RecordDir","RecordTag","RecordAmps","RecordText","VCTask","ToneChild","RecordSummary","FeatureUsage");
  }

  // Empties the nine tables in one transaction; room_master_table keeps the identity hash.
  @Override
  public void clearAllTables() {
    // Room throws here if the call is on the main thread and main-thread queries were not enabled
    // on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses Room's own transaction rather than a raw one, so Room can track the change. All nine
      // deletes are kept, or none are.
      super.beginTransaction();
      for (String _table : new String[] {"Record","RecordDir","RecordTag","RecordAmps","RecordText","VCTask","ToneChild","RecordSummary","FeatureUsage"}) {
        // The table names are fixed literals, so concatenating them is enough here. The backticks
        // quote them as identifiers.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was never reached because a delete threw, ending the
      // transaction rolls back every delete.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file so the VACUUM that
      // follows can shrink it. The returned cursor is closed at once because its rows are not
      // used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the file is not compacted this time.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the helper that opens the database file. The two hash strings passed after the delegate
  // are the identity hashes Room compares with the one stored in room_master_table, and the first
  // must equal the value written at creation.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration typeConfig) {
    Context context = typeConfig.context;
    String name = typeConfig.name;
    // The 4 is the schema version. It must agree with the last target version reached by the
    // migrations in getAutoMigrations.
    RoomOpenHelper callback = new RoomOpenHelper(typeConfig, new RoomOpenHelper.Delegate(4) {
      // Runs when Room creates a fresh database, and again after dropAllTables on a destructive
      // reset. IF NOT EXISTS keeps a second call from failing on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new,
        // never-reused id when a row is inserted with a null id. correctedSpeech gets 0 when an
        // insert leaves it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`name` TEXT NOT NULL, `duration` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `addedTime` INTEGER NOT NULL, `removedTime` INTEGER NOT NULL, `path` TEXT NOT NULL, `format` TEXT NOT NULL, `size` INTEGER NOT NULL, `sampleRate` INTEGER NOT NULL, `channelCount` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `speed` REAL NOT NULL, `pitch` REAL NOT NULL, `dirId` INTEGER, `isRemoved` INTEGER, `isComplete` INTEGER NOT NULL, `correctedSpeech` INTEGER NOT NULL DEFAULT 0, `hasSpeech` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordDir` (`name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `iconIndex` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordTag` (`recordId` INTEGER NOT NULL, `name` TEXT NOT NULL, `timeMills` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordAmps` (`recordId` INTEGER NOT NULL, `amps` BLOB NOT NULL, `duration` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordText` (`recordId` INTEGER NOT NULL, `mills` INTEGER NOT NULL, `content` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT)");
        // VCTask stores a task's own columns, then the full set of Record columns, then the full
        // set of ToneChild columns in one flat row. Its key is taskId, while its id and toneId
        // columns are plain nullable integers. A column change to Record or ToneChild must be
        // repeated here and in the VCTask validation map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VCTask` (`updateTime` INTEGER NOT NULL, `state` INTEGER NOT NULL, `taskPitch` INTEGER NOT NULL, `errorMsg` TEXT, `saveDirId` INTEGER, `saveDirName` TEXT, `taskId` INTEGER PRIMARY KEY AUTOINCREMENT, `vcRecordId` INTEGER, `vcRecordName` TEXT, `name` TEXT NOT NULL, `duration` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `addedTime` INTEGER NOT NULL, `removedTime` INTEGER NOT NULL, `path` TEXT NOT NULL, `format` TEXT NOT NULL, `size` INTEGER NOT NULL, `sampleRate` INTEGER NOT NULL, `channelCount` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `speed` REAL NOT NULL, `pitch` REAL NOT NULL, `dirId` INTEGER, `isRemoved` INTEGER, `isComplete` INTEGER NOT NULL, `correctedSpeech` INTEGER NOT NULL DEFAULT 0, `hasSpeech` INTEGER, `id` INTEGER, `toneImg` TEXT NOT NULL, `toneName` TEXT NOT NULL, `pth` TEXT NOT NULL, `tonePitch` INTEGER NOT NULL, `isCustom` INTEGER NOT NULL, `toneId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ToneChild` (`toneImg` TEXT NOT NULL, `toneName` TEXT NOT NULL, `pth` TEXT NOT NULL, `tonePitch` INTEGER NOT NULL, `isCustom` INTEGER NOT NULL, `toneId` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordSummary` (`recordId` INTEGER NOT NULL, `content` TEXT NOT NULL, `code` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeatureUsage` (`featureName` TEXT NOT NULL, `timeMills` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Holds the schema identity hash in a single row with the fixed id 42. INSERT OR REPLACE
        // overwrites that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '376009dba2c91a2b31f7d9be049bbc47')");
      }

      // Used when Room falls back to destructive migration, which drops every table and then calls
      // createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the order of these drops has no effect.
        _db.execSQL("DROP TABLE IF EXISTS `Record`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordDir`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordTag`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordAmps`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordText`");
        _db.execSQL("DROP TABLE IF EXISTS `VCTask`");
        _db.execSQL("DROP TABLE IF EXISTS `ToneChild`");
        _db.execSQL("DROP TABLE IF EXISTS `RecordSummary`");
        _db.execSQL("DROP TABLE IF EXISTS `FeatureUsage`");
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      // Runs on each open, after any creation or migration and after validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker starts and before the callbacks run, so both
        // see an open database.
        mDatabase = _db;
        // Sets up the tracker's change-recording state on this connection. Until this runs, table
        // changes are not reported to observers.
        internalInitInvalidationTracker(_db);
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // User callbacks run last, when the tracker is already working.
            _callback.onOpen(_db);
          }
        }
      }

      // Runs before migrations start.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers so a migration can alter tables freely. This schema
        // declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no FTS triggers exist here to recreate after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what the file really holds,
      // checking tables in a fixed order. The first mismatch returns an invalid result that
      // contains both descriptions, and Room then refuses to open the database. The database
      // passes only when all nine tables match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (0
        // means not part of the key), default value text, and origin. For example, id has NOT NULL
        // false and key position 1 because it is an INTEGER PRIMARY KEY declared without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(19);
        _columnsRecord.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRecord.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("addedTime", new TableInfo.Column("addedTime", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("removedTime", new TableInfo.Column("removedTime", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsRecord.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
        _columnsRecord.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("sampleRate", new TableInfo.Column("sampleRate", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("channelCount", new TableInfo.Column("channelCount", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, 1));
        _columnsRecord.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsRecord.put("pitch", new TableInfo.Column("pitch", "REAL", true, 0, null, 1));
        _columnsRecord.put("dirId", new TableInfo.Column("dirId", "INTEGER", false, 0, null, 1));
        _columnsRecord.put("isRemoved", new TableInfo.Column("isRemoved", "INTEGER", false, 0, null, 1));
        _columnsRecord.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        // The default "0" must match DEFAULT 0 in the CREATE statement. If the two differ, even a
        // freshly created file fails validation.
        _columnsRecord.put("correctedSpeech", new TableInfo.Column("correctedSpeech", "INTEGER", true, 0, "0", 1));
        _columnsRecord.put("hasSpeech", new TableInfo.Column("hasSpeech", "INTEGER", false, 0, null, 1));
        _columnsRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // Both sets are empty, so a migration that adds an index or a foreign key to Record would
        // make the comparison fail.
        final HashSet _foreignKeysRecord = new HashSet(0);
        final HashSet _indicesRecord = new HashSet(0);
        final TableInfo _infoRecord = new TableInfo("Record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
        final TableInfo _existingRecord = TableInfo.read(_db, "Record");
        if (!_infoRecord.equals(_existingRecord)) {
          // The message starts with the table name and the model class it maps to, followed by the
          // expected and found descriptions, which helps when debugging a failed migration.
          return new RoomOpenHelper.ValidationResult(false, "Record(cn.jalvovio.recorder.model.Record).\n"
                  + " Expected:\n" + _infoRecord + "\n"
                  + " Found:\n" + _existingRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordDir = new HashMap<String, TableInfo.Column>(5);
        _columnsRecordDir.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRecordDir.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsRecordDir.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsRecordDir.put("iconIndex", new TableInfo.Column("iconIndex", "INTEGER", true, 0, null, 1));
        _columnsRecordDir.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet _foreignKeysRecordDir = new HashSet(0);
        final HashSet _indicesRecordDir = new HashSet(0);
        final TableInfo _infoRecordDir = new TableInfo("RecordDir", _columnsRecordDir, _foreignKeysRecordDir, _indicesRecordDir);
        final TableInfo _existingRecordDir = TableInfo.read(_db, "RecordDir");
        if (!_infoRecordDir.equals(_existingRecordDir)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordDir(cn.jalvovio.recorder.model.RecordDir).\n"
                  + " Expected:\n" + _infoRecordDir + "\n"
                  + " Found:\n" + _existingRecordDir);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordTag = new HashMap<String, TableInfo.Column>(4);
        _columnsRecordTag.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, 1));
        _columnsRecordTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRecordTag.put("timeMills", new TableInfo.Column("timeMills", "INTEGER", true, 0, null, 1));
        _columnsRecordTag.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet _foreignKeysRecordTag = new HashSet(0);
        final HashSet _indicesRecordTag = new HashSet(0);
        final TableInfo _infoRecordTag = new TableInfo("RecordTag", _columnsRecordTag, _foreignKeysRecordTag, _indicesRecordTag);
        final TableInfo _existingRecordTag = TableInfo.read(_db, "RecordTag");
        if (!_infoRecordTag.equals(_existingRecordTag)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordTag(cn.jalvovio.recorder.model.RecordTag).\n"
                  + " Expected:\n" + _infoRecordTag + "\n"
                  + " Found:\n" + _existingRecordTag);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordAmps = new HashMap<String, TableInfo.Column>(4);
        _columnsRecordAmps.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, 1));
        _columnsRecordAmps.put("amps", new TableInfo.Column("amps", "BLOB", true, 0, null, 1));
        _columnsRecordAmps.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsRecordAmps.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet _foreignKeysRecordAmps = new HashSet(0);
        final HashSet _indicesRecordAmps = new HashSet(0);
        final TableInfo _infoRecordAmps = new TableInfo("RecordAmps", _columnsRecordAmps, _foreignKeysRecordAmps, _indicesRecordAmps);
        final TableInfo _existingRecordAmps = TableInfo.read(_db, "RecordAmps");
        if (!_infoRecordAmps.equals(_existingRecordAmps)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordAmps(cn.jalvovio.recorder.model.RecordAmps).\n"
                  + " Expected:\n" + _infoRecordAmps + "\n"
                  + " Found:\n" + _existingRecordAmps);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordText = new HashMap<String, TableInfo.Column>(5);
        _columnsRecordText.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, 1));
        _columnsRecordText.put("mills", new TableInfo.Column("mills", "INTEGER", true, 0, null, 1));
        _columnsRecordText.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsRecordText.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsRecordText.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRecordText = new HashSet(0);
        final HashSet _indicesRecordText = new HashSet(0);
        final TableInfo _infoRecordText = new TableInfo("RecordText", _columnsRecordText, _foreignKeysRecordText, _indicesRecordText);
        final TableInfo _existingRecordText = TableInfo.read(_db, "RecordText");
        if (!_infoRecordText.equals(_existingRecordText)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordText(cn.jalvovio.recorder.model.RecordText).\n"
                  + " Expected:\n" + _infoRecordText + "\n"
                  + " Found:\n" + _existingRecordText);
        }
        // The capacity of 34 matches VCTask's column count: 9 task columns, 19 copied from Record
        // and 6 copied from ToneChild.
        final HashMap<String, TableInfo.Column> _columnsVCTask = new HashMap<String, TableInfo.Column>(34);
        _columnsVCTask.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("taskPitch", new TableInfo.Column("taskPitch", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("errorMsg", new TableInfo.Column("errorMsg", "TEXT", false, 0, null, 1));
        _columnsVCTask.put("saveDirId", new TableInfo.Column("saveDirId", "INTEGER", false, 0, null, 1));
        _columnsVCTask.put("saveDirName", new TableInfo.Column("saveDirName", "TEXT", false, 0, null, 1));
        // taskId is VCTask's only key column, at position 1.
        _columnsVCTask.put("taskId", new TableInfo.Column("taskId", "INTEGER", false, 1, null, 1));
        _columnsVCTask.put("vcRecordId", new TableInfo.Column("vcRecordId", "INTEGER", false, 0, null, 1));
        _columnsVCTask.put("vcRecordName", new TableInfo.Column("vcRecordName", "TEXT", false, 0, null, 1));
        _columnsVCTask.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsVCTask.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("addedTime", new TableInfo.Column("addedTime", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("removedTime", new TableInfo.Column("removedTime", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsVCTask.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
        _columnsVCTask.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("sampleRate", new TableInfo.Column("sampleRate", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("channelCount", new TableInfo.Column("channelCount", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, 1));
        _columnsVCTask.put("pitch", new TableInfo.Column("pitch", "REAL", true, 0, null, 1));
        _columnsVCTask.put("dirId", new TableInfo.Column("dirId", "INTEGER", false, 0, null, 1));
        _columnsVCTask.put("isRemoved", new TableInfo.Column("isRemoved", "INTEGER", false, 0, null, 1));
        _columnsVCTask.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("correctedSpeech", new TableInfo.Column("correctedSpeech", "INTEGER", true, 0, "0", 1));
        _columnsVCTask.put("hasSpeech", new TableInfo.Column("hasSpeech", "INTEGER", false, 0, null, 1));
        // Unlike Record.id, this id is nullable and not part of any key, so a copied record
        // without an id still fits.
        _columnsVCTask.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsVCTask.put("toneImg", new TableInfo.Column("toneImg", "TEXT", true, 0, null, 1));
        _columnsVCTask.put("toneName", new TableInfo.Column("toneName", "TEXT", true, 0, null, 1));
        _columnsVCTask.put("pth", new TableInfo.Column("pth", "TEXT", true, 0, null, 1));
        _columnsVCTask.put("tonePitch", new TableInfo.Column("tonePitch", "INTEGER", true, 0, null, 1));
        _columnsVCTask.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
        // Unlike ToneChild.toneId, this toneId is nullable and not part of the key.
        _columnsVCTask.put("toneId", new TableInfo.Column("toneId", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysVCTask = new HashSet(0);
        final HashSet _indicesVCTask = new HashSet(0);
        final TableInfo _infoVCTask = new TableInfo("VCTask", _columnsVCTask, _foreignKeysVCTask, _indicesVCTask);
        final TableInfo _existingVCTask = TableInfo.read(_db, "VCTask");
        if (!_infoVCTask.equals(_existingVCTask)) {
          return new RoomOpenHelper.ValidationResult(false, "VCTask(cn.jalvovio.recorder.model.VCTask).\n"
                  + " Expected:\n" + _infoVCTask + "\n"
                  + " Found:\n" + _existingVCTask);
        }
        final HashMap<String, TableInfo.Column> _columnsToneChild = new HashMap<String, TableInfo.Column>(6);
        _columnsToneChild.put("toneImg", new TableInfo.Column("toneImg", "TEXT", true, 0, null, 1));
        _columnsToneChild.put("toneName", new TableInfo.Column("toneName", "TEXT", true, 0, null, 1));
        _columnsToneChild.put("pth", new TableInfo.Column("pth", "TEXT", true, 0, null, 1));
        _columnsToneChild.put("tonePitch", new TableInfo.Column("tonePitch", "INTEGER", true, 0, null, 1));
        _columnsToneChild.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
        _columnsToneChild.put("toneId", new TableInfo.Column("toneId", "INTEGER", false, 1, null, 1));
        final HashSet _foreignKeysToneChild = new HashSet(0);
        final HashSet _indicesToneChild = new HashSet(0);
        final TableInfo _infoToneChild = new TableInfo("ToneChild", _columnsToneChild, _foreignKeysToneChild, _indicesToneChild);
        final TableInfo _existingToneChild = TableInfo.read(_db, "ToneChild");
        if (!_infoToneChild.equals(_existingToneChild)) {
          return new RoomOpenHelper.ValidationResult(false, "ToneChild(cn.jalvovio.recorder.model.ToneChild).\n"
                  + " Expected:\n" + _infoToneChild + "\n"
                  + " Found:\n" + _existingToneChild);
        }
        final HashMap<String, TableInfo.Column> _columnsRecordSummary = new HashMap<String, TableInfo.Column>(4);
        _columnsRecordSummary.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, 1));
        _columnsRecordSummary.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsRecordSummary.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsRecordSummary.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet _foreignKeysRecordSummary = new HashSet(0);
        final HashSet _indicesRecordSummary = new HashSet(0);
        final TableInfo _infoRecordSummary = new TableInfo("RecordSummary", _columnsRecordSummary, _foreignKeysRecordSummary, _indicesRecordSummary);
        final TableInfo _existingRecordSummary = TableInfo.read(_db, "RecordSummary");
        if (!_infoRecordSummary.equals(_existingRecordSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "RecordSummary(cn.jalvovio.recorder.model.RecordSummary).\n"
                  + " Expected:\n" + _infoRecordSummary + "\n"
                  + " Found:\n" + _existingRecordSummary);
        }
        final HashMap<String, TableInfo.Column> _columnsFeatureUsage = new HashMap<String, TableInfo.Column>(3);
        _columnsFeatureUsage.put("featureName", new TableInfo.Column("featureName", "TEXT", true, 0, null, 1));
        _columnsFeatureUsage.put("timeMills", new TableInfo.Column("timeMills", "INTEGER", true, 0, null, 1));
        _columnsFeatureUsage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet _foreignKeysFeatureUsage = new HashSet(0);
        final HashSet _indicesFeatureUsage = new HashSet(0);
        final TableInfo _infoFeatureUsage = new TableInfo("FeatureUsage", _columnsFeatureUsage, _foreignKeysFeatureUsage, _indicesFeatureUsage);
        final TableInfo _existingFeatureUsage = TableInfo.read(_db, "FeatureUsage");
        if (!_infoFeatureUsage.equals(_existingFeatureUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "FeatureUsage(cn.jalvovio.recorder.model.FeatureUsage).\n"
                  + " Expected:\n" + _infoFeatureUsage + "\n"
                  + " Found:\n" + _existingFeatureUsage);
        }
        // Reached only after all nine comparisons have passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "376009dba2c91a2b31f7d9be049bbc47", "cc094182ff1225fa4786dce98f95d12f");
    // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery, so the file stays
    // in the normal database directory and is not deleted on recovery. A null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, callback, false, false);
    // The factory comes from the builder configuration, so the helper's SQLite backend is chosen
    // there and not in this class.
    return typeConfig.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Each DAO accessor uses double-checked locking. The unlocked read returns an existing instance
  // cheaply. The second check inside the lock keeps two threads that both saw null from building
  // two instances. Every instance receives this database.
  @Override
  public RecordTextDao recordTextDao() {
    if (recordTextDaoImpl != null) {
      return recordTextDaoImpl;
    } else {
      // The lock is the database object itself, so all seven accessors share one monitor during
      // first creation.
      synchronized(this) {
        if(recordTextDaoImpl == null) {
          recordTextDaoImpl = new RecordTextDaoImpl(this);
        }
        return recordTextDaoImpl;
      }
    }
  }

  // Follows the same double-checked pattern as recordTextDao, with its own field.
  @Override
  public RecordDirDao recordDirDao() {
    if (recordDirDaoImpl != null) {
      return recordDirDaoImpl;
    } else {
      synchronized(this) {
        if(recordDirDaoImpl == null) {
          recordDirDaoImpl = new RecordDirDaoImpl(this);
        }
        return recordDirDaoImpl;
      }
    }
  }

  // Follows the same double-checked pattern, with its own field.
  @Override
  public RecordTagDao recordTagDao() {
    if (recordTagDaoImpl != null) {
      return recordTagDaoImpl;
    } else {
      synchronized(this) {
        if(recordTagDaoImpl == null) {
          recordTagDaoImpl = new RecordTagDaoImpl(this);
        }
        return recordTagDaoImpl;
      }
    }
  }

  // Follows the same double-checked pattern, with its own field.
  @Override
  public FeatureUsageDao featureUsageDao() {
    if (featureUsageDaoImpl != null) {
      return featureUsageDaoImpl;
    } else {
      synchronized(this) {
        if(featureUsageDaoImpl == null) {
          featureUsageDaoImpl = new FeatureUsageDaoImpl(this);
        }
        return featureUsageDaoImpl;
      }
    }
  }

  // Follows the same double-checked pattern, with its own field.
  @Override
  public RecordDao recordDao() {
    if (recordDaoImpl != null) {
      return recordDaoImpl;
    } else {
      synchronized(this) {
        if(recordDaoImpl == null) {
          recordDaoImpl = new RecordDaoImpl(this);
        }
        return recordDaoImpl;
      }
    }
  }

  // Follows the same double-checked pattern, with its own field.
  @Override
  public RecordSummaryDao recordSummaryDao() {
    if (recordSummaryDaoImpl != null) {
      return recordSummaryDaoImpl;
    } else {
      synchronized(this) {
        if(recordSummaryDaoImpl == null) {
          recordSummaryDaoImpl = new RecordSummaryDaoImpl(this);
        }
        return recordSummaryDaoImpl;
      }
    }
  }

  // Follows the same double-checked pattern. The field and the built class are VcTaskDaoImpl,
  // while the returned type is VCTaskDao.
  @Override
  public VCTaskDao vcTaskDao() {
    if (vcTaskDaoImpl != null) {
      return vcTaskDaoImpl;
    } else {
      synchronized(this) {
        if(vcTaskDaoImpl == null) {
          vcTaskDaoImpl = new VcTaskDaoImpl(this);
        }
        return vcTaskDaoImpl;
      }
    }
  }

  // Maps each listed class to the type converter classes it needs. Every list is empty, so Room
  // has no required converters to check against those given to the builder.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordDirDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordTagDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EmptyMarker.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordTextDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VCTaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordSummaryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FeatureUsageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // The set is empty because none of the migrations needs a spec instance.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns a new list of three single-step migrations on each call. Room chains them to reach
  // version 4: for example, a file at version 2 runs the 2-to-3 step and then the 3-to-4 step, and
  // a version 1 file runs all three. The specs map is not consulted because no step needs a spec.
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new RecordMigration1To2());
    _autoMigrations.add(new RecordMigration2To3());
    _autoMigrations.add(new RecordMigration3To4());
    return _autoMigrations;
  }
}
