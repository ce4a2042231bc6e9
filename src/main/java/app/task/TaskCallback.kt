package app.task

import database.SupportDatabase

/**
 * Single-method callback given the SupportDatabase to act on.
 */
interface TaskCallback {
    fun execute(supportDatabase: SupportDatabase)
}
