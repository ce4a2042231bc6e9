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
 * Each accessor returns the DAO type it declares, whatever its name says; for example, recordDao()
 * returns RecordTextDao.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordTextDao
    abstract fun sectionDao(): RecordDao
    abstract fun settingDao(): FeatureUsageDao
    abstract fun modelDao(): RecordSummaryDao
    abstract fun tagDao(): RecordTagDao
    abstract fun transcriptDao(): VCTaskDao
    abstract fun taskDao(): RecordDirDao
}
