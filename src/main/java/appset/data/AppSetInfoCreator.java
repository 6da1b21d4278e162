package appset.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.appset.zzc;

public final class AppSetInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        int number = 0;
        // Fields may come in any order. Id 1 is read as the string and id 2 as the int, while any
        // other id goes to SafeParcelReader.skipUnknownField. Missing fields stay null and 0.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    number = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                text = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzc(text, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzc[size];
    }
}
