package app.task

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Single-method callback given the SupportSQLiteDatabase to act on.
 */
interface TaskCallback {
    fun execute(supportDatabase: SupportSQLiteDatabase)
}
