/*
 * Rebuilds a FavaDiagnosticsEntity from a safe-parcel layout. The object header gives the end
 * position, and each field header is then read and dispatched on its id until that end is reached.
 * The collected values go to the constructor.
 */
package fava.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator
{
    public FavaDiagnosticsEntityCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        int k = 0;
        int l = 0;
        String s = null;
        do
        {
            int j;
            if(parcel.dataPosition() >= i)
                break;
            j = parcel.readInt();
            // The low 16 bits of the header are the field id. Ids other than 1 to 3 are skipped,
            // so a field that is never written keeps 0 or null.
            switch(65535 & j)
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, j);
                break;

            case 1: // '\001'
                k = SafeParcelReader.readInt(parcel, j);
                break;

            case 2: // '\002'
                s = SafeParcelReader.createString(parcel, j);
                break;

            case 3: // '\003'
                l = SafeParcelReader.readInt(parcel, j);
                break;
            }
        } while(true);
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new FavaDiagnosticsEntity(k, s, l);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FavaDiagnosticsEntity[i];
    }
}
