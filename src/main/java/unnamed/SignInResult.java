/*
 * A parcelable sign-in result that holds a status code, a result code and an optional Intent.
 * getStatus turns the result code into success or canceled. writeToParcel writes the three fields
 * as numbered safe-parcel entries.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResult extends AbstractSafeParcelable implements Result {
    private final int statusCode;
    private int resultCode;
    private Intent data;

    /**
     * The default chain ends at this(2, 0, null), giving statusCode 2 and resultCode 0, so
     * getStatus reports success.
     */
    public SignInResult() {
        this(0, null);
    }

    private SignInResult(int resultCode, Intent data) {
        this(2, 0, null);
    }

    SignInResult(int statusCode, int resultCode, Intent data) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Only 0 maps to RESULT_SUCCESS. Any other value, for example 1, maps to RESULT_CANCELED.
        return this.resultCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header written here is completed by finishObjectHeader with the total size, so every
        // field write must come between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.statusCode);
        SafeParcelWriter.writeInt(out, 2, this.resultCode);
        // Passing false means a null Intent writes no entry for field 3 at all.
        SafeParcelWriter.writeParcelable(out, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
