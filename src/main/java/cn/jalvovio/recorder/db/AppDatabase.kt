/*
 * Room database root. Room supplies the implementations of these abstract accessors when the
 * database instance is built, so callers reach each table's queries only through these seven
 * methods.
 */
package cn.jalvovio.recorder.db

import androidx.room.RoomDatabase
import app.recorder.db.FeatureUsageDao
import app.recorder.db.RecordDao
import app.recorder.db.RecordDirDao
import app.recorder.db.RecordSummaryDao
import app.recorder.db.RecordTagDao
import app.recorder.db.RecordTextDao
import app.recorder.db.VCTaskDao

/**
 * Each accessor is named after the DAO type it returns.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun recordTextDao(): RecordTextDao
    abstract fun recordDao(): RecordDao
    abstract fun featureUsageDao(): FeatureUsageDao
    abstract fun recordSummaryDao(): RecordSummaryDao
    abstract fun recordTagDao(): RecordTagDao
    abstract fun vcTaskDao(): VCTaskDao
    abstract fun recordDirDao(): RecordDirDao
}
