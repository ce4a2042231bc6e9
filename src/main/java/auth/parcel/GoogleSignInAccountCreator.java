/*
 * Rebuilds a GoogleSignInAccount from a Parcel in the safe-parcel format. createFromParcel reads
 * the object header to learn where the object ends, then reads field headers until that position.
 * It stores each known field id's value in a local and skips unknown ids, so fields may arrive in
 * any order and absent ones keep their null or zero defaults. ensureAtEnd then checks that reading
 * stopped exactly at the end. newArray gives Parcel typed arrays.
 */
package auth.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validate is the end position of this object, worked out from the header's size; the loop
        // must not read past it.
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        String idToken = null;
        String displayName = null;
        Uri photoUrl = null;
        String email = null;
        String violationId = null;
        String imageUrl = null;
        String fieldNineValue = null;
        ArrayList scopes = null;
        String fieldElevenValue = null;
        String fieldTwelveValue = null;
        long expireTime = 0L;
        int priority = 0;
        while (parcel.dataPosition() < validate) {
            int descriptor = parcel.readInt();
            // the low 16 bits of the header hold the field id
            int element = (char) descriptor;
            switch (element) {
            case 1:
                priority = SafeParcelReader.readInt(parcel, descriptor);
                break;
            case 2:
                violationId = SafeParcelReader.createString(parcel, descriptor);
                break;
            case 3:
                idToken = SafeParcelReader.createString(parcel, descriptor);
                break;
            case 4:
                email = SafeParcelReader.createString(parcel, descriptor);
                break;
            case 5:
                displayName = SafeParcelReader.createString(parcel, descriptor);
                break;
            case 6:
                photoUrl = SafeParcelReader.createParcelable(parcel, descriptor, Uri.CREATOR);
                break;
            case 7:
                imageUrl = SafeParcelReader.createString(parcel, descriptor);
                break;
            case 8:
                expireTime = SafeParcelReader.readLong(parcel, descriptor);
                break;
            case 9:
                fieldNineValue = SafeParcelReader.createString(parcel, descriptor);
                break;
            case 10: {
                Parcelable.Creator<Scope> creator = Scope.CREATOR;
                // A size of zero means the scopes list was written as null. Otherwise the typed
                // list is read and the position is set to start plus size, so reading resumes
                // right after this field.
                int size = SafeParcelReader.readSize(parcel, descriptor);
                int dataPosition = parcel.dataPosition();
                if (size == 0) {
                    scopes = null;
                    break;
                }
                scopes = parcel.createTypedArrayList(creator);
                parcel.setDataPosition(dataPosition + size);
                break;
            }
            case 11:
                fieldElevenValue = SafeParcelReader.createString(parcel, descriptor);
                break;
            case 12:
                fieldTwelveValue = SafeParcelReader.createString(parcel, descriptor);
                break;
            default:
                // Unknown ids are skipped using the size in their header, so extra fields don't
                // derail the loop.
                SafeParcelReader.skipUnknownField(parcel, descriptor);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validate);
        // Values are passed in field id order, 1 through 12; a field absent from the parcel
        // arrives as null, or as 0 for priority and expireTime.
        return new GoogleSignInAccount(priority, violationId, idToken, email, displayName, photoUrl, imageUrl, expireTime,
                fieldNineValue, scopes, fieldElevenValue, fieldTwelveValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
