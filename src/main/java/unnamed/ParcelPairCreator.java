/*
 * Rebuilds a ParcelPair from a parcel written in the SafeParcelReader header format. Field 1 is an
 * int, and field 2 is a nested parcelable read with its CREATOR. Unknown fields are skipped, and
 * ensureAtEnd checks that reading stopped at the object's end. A missing field 1 becomes 0 and a
 * missing field 2 stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelPairCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ParcelPair[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Integer num = 0;
        com.google.android.gms.common.internal.u365d connectionResult = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    num = Integer.valueOf(SafeParcelReader.readInt(parcel, header));
                    break;
                case 2:
                    connectionResult = SafeParcelReader.createParcelable(parcel, header,
                            com.google.android.gms.common.internal.u365d.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelPair(num.intValue(), connectionResult);
    }
}
