/*
 * Makes describeContents return zero for every subclass, which cannot override it.
 */
package app.parcel;

import android.os.Parcelable;

public abstract class ParcelableBase
    implements Parcelable
{
    @Override
    public final int describeContents()
    {
        return 0;
    }
}
