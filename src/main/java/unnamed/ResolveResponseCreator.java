/*
 * Rebuilds a ResolveResponse from a SafeParcelable-format Parcel. It validates the object header
 * to learn where the object ends, then reads tagged fields until that position: field 1 as an int
 * version code, field 2 as a ConnectionResult and field 3 as a u3e89 parcelable. Unknown field ids
 * are skipped, and absent fields keep their defaults of 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveResponseCreator implements Parcelable.Creator<ResolveResponse> {
  @Override
  public final ResolveResponse[] newArray(int size) {
    return new ResolveResponse[size];
  }

  @Override
  public final ResolveResponse createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    ConnectionResult connectionResult = null;
    com.google.android.gms.common.internal.u3e89 accountResponse = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
          break;
        case 3:
          accountResponse = SafeParcelReader.createParcelable(parcel, header,
                  com.google.android.gms.common.internal.u3e89.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ResolveResponse(versionCode, connectionResult, accountResponse);
  }
}
