/*
 * Interrupt request holding a string id and an integer stop reason. writeToParcel writes it to an
 * Android Parcel, and CREATOR rebuilds it from one.
 */
package request

import android.os.Parcel
import android.os.Parcelable

data class ParcelableInterruptRequest(
    val id: String,
    val stopReason: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ParcelableInterruptRequest> {
        /**
         * Reads the fields in the same order that writeToParcel writes them, id first and then
         * stopReason; a null id string makes the non-null assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): ParcelableInterruptRequest {
            return ParcelableInterruptRequest(
                id = parcel.readString()!!,
                stopReason = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ParcelableInterruptRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(stopReason)
    }

    override fun describeContents(): Int = 0
}
