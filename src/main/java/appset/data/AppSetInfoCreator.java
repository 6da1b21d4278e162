package appset.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

public final class AppSetInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = k6.a_2.y(parcel);
        String text = null;
        int number = 0;
        // Fields may come in any order. Id 1 is read as the string and id 2 as the int, while any
        // other id goes to k6.a_2.x. Missing fields stay null and 0.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    k6.a_2.x(parcel, header);
                } else {
                    number = k6.a_2.s(parcel, header);
                }
            } else {
                text = k6.a_2.f(parcel, header);
            }
        }
        k6.a_2.k(parcel, end);
        return new zzc(text, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzc[size];
    }
}
