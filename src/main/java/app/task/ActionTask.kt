/*
 * Base for tasks that carry two integers and run against a SupportSQLiteDatabase.
 */
package app.task

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class ActionTask(
    val primaryValue: Int,
    val secondaryValue: Int,
) {
    abstract fun run(supportDatabase: SupportSQLiteDatabase)
}
