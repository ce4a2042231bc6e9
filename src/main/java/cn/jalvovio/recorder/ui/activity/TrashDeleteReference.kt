/*
 * Passes a list of records to the TrashActivity held as receiver, which syncs them.
 */
package cn.jalvovio.recorder.ui.activity

import cn.jalvovio.recorder.model.Record

class TrashDeleteReference(val receiver: Any?) : Function1<List<Record>, Unit> {
    override fun invoke(records: List<Record>) {
        (receiver as TrashActivity).syncRecords(records)
    }

}
