/*
 * Describes one audio recording: its name, file path, format, audio parameters, timestamps, state
 * flags and optional speech text. As a Parcelable it can be passed between Android components, and
 * it is also Serializable. writeToParcel and CREATOR must handle the fields in exactly the same
 * order, or every later field is read from the wrong position.
 */
package cn.jalvovio.recorder.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Record(
    var name : String,
    var duration : Long,
    val createdTime: Long,
    val addedTime: Long,
    var removedTime : Long,
    var path : String,
    val format : String,
    var size : Long,
    val sampleRate : Int,
    val channelCount : Int,
    var bitrate : Int,
    val speed : Float,
    val pitch : Float,
    var dirId : Long? = null,
    var isRemoved : Boolean? = false,
    var isComplete : Boolean = false,
    var correctedSpeech : Boolean = false,
    var hasSpeech : Boolean? = false,
    var id: Long? = null
) : BaseCheckItem(), Parcelable, Serializable {
    /**
     * Fixed item type 2 for this BaseCheckItem subclass.
     */
    override val itemType: Int
        get() = 2

    /**
     * Declared outside the constructor, so equals, hashCode, copy and the parcel all leave it out.
     */
    var speechText: List<String>? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order. Each nullable value is preceded by a flag int: 0 means
     * null, and 1 is followed by the value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeLong(duration)
        dest.writeLong(createdTime)
        dest.writeLong(addedTime)
        dest.writeLong(removedTime)
        dest.writeString(path)
        dest.writeString(format)
        dest.writeLong(size)
        dest.writeInt(sampleRate)
        dest.writeInt(channelCount)
        dest.writeInt(bitrate)
        dest.writeFloat(speed)
        dest.writeFloat(pitch)
        if (dirId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(dirId!!)
        }
        // A nullable Boolean takes up to two ints: true writes 1 then 1, false writes 1 then 0,
        // and null writes a single 0.
        if (isRemoved == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isRemoved!!) 1 else 0)
        }
        // Non-null Booleans take one int each, 1 for true and 0 for false.
        dest.writeInt(if (isComplete) 1 else 0)
        dest.writeInt(if (correctedSpeech) 1 else 0)
        if (hasSpeech == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasSpeech!!) 1 else 0)
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Record> = object : Parcelable.Creator<Record> {
            override fun createFromParcel(source: Parcel): Record {
                // Reads in writeToParcel order. Kotlin evaluates arguments left to right, so each
                // flag read happens just before its optional value. The three strings are asserted
                // non-null because name, path and format are non-null properties.
                return Record(source.readString()!!, source.readLong(), source.readLong(), source.readLong(), source.readLong(), source.readString()!!, source.readString()!!, source.readLong(), source.readInt(), source.readInt(), source.readInt(), source.readFloat(), source.readFloat(), if (source.readInt() == 0) null else source.readLong(), if (source.readInt() == 0) null else source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, if (source.readInt() == 0) null else source.readInt() != 0, if (source.readInt() == 0) null else source.readLong())
            }

            override fun newArray(size: Int): Array<Record?> {
                return arrayOfNulls(size)
            }
        }
    }
}
