package cn.jalvovio.recorder.ui.activity

/**
 * receiver must be a TrashActivity; any other value, including null, makes the cast throw.
 */
class TrashDeleteReference(val receiver: Any?) : Function1<List<TrashRecord>, Unit> {
    override fun invoke(records: List<TrashRecord>) {
        (receiver as TrashActivity).syncRecords(records)
    }

}
