/*
 * Predicate that is true when the held list contains the given Record, compared by equals.
 */
package app.listeners

import cn.jalvovio.recorder.model.Record

class ListContainsRecordAction(
    private val records: List<Record>
) : (Record) -> Boolean {
    override fun invoke(p1: Record): Boolean {
        return records.contains(p1)
    }
}
