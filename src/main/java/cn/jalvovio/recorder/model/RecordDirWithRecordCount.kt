/*
 * Wraps a RecordDir with its record count, defaulting to zero, as a BaseCheckItem of item type 1.
 */
package cn.jalvovio.recorder.model

import java.io.Serializable

data class RecordDirWithRecordCount(val recordDir: RecordDir, val recordCount: Int = 0) : BaseCheckItem(),
        Serializable {

    override val itemType: Int
        get() = 1

}
