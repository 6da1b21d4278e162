/*
 * Rebuilds a zag from a field-tagged Parcel. The header gives the end position, and the loop then
 * reads fields until it reaches it, keeping field 1 as a string list and field 2 as a string and
 * skipping every other field.
 */
package app.signin.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // A field missing from the parcel leaves its value null in the result.
        String str = null;
        ArrayList<String> arrayList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the tag as the field id, while the full int
            // is still passed to the ParcelReader calls.
            char field = (char) readInt;
            if (field == 1) {
                arrayList = ParcelReader.readStringList(parcel, readInt);
            } else if (field != 2) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                str = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new zag(str, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zag[size];
    }
}
