/*
 * Holds the amplitude samples of one recording, linked by recordId, with a duration and an
 * optional id of its own. It is Parcelable, so the data can be passed between Android components.
 */
package cn.jalvovio.recorder.model

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedList

data class RecordAmps(
    var recordId: Long,
    var amps: LinkedList<Long>,
    var duration: Long,
    var id: Long? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(recordId)
        // The list is written as a Java-serialized object and read back with readSerializable and
        // an unchecked cast.
        dest.writeSerializable(amps)
        dest.writeLong(duration)
        // Same flag scheme as the other models: 0 for null, or 1 followed by the long.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordAmps> = object : Parcelable.Creator<RecordAmps> {
            override fun createFromParcel(source: Parcel): RecordAmps {
                // Reads fields in the same order writeToParcel wrote them.
                return RecordAmps(source.readLong(), source.readSerializable() as LinkedList<Long>, source.readLong(), if (source.readInt() == 0) null else source.readLong())
            }

            override fun newArray(size: Int): Array<RecordAmps?> {
                return arrayOfNulls(size)
            }
        }
    }
}
