/*
 * Immutable holder for a list of strings and an optional list of movie details, with equality,
 * hash and string form computed over both fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HotMovieResponse {

    private final List<String> data;

    private final ArrayList<Object> movieDetail;

    public HotMovieResponse(List<String> data, ArrayList<Object> movieDetail) {
        // Only data is checked for null; movieDetail may be null, and the one-argument constructor
        // passes null for it.
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
        this.movieDetail = movieDetail;
    }

    // Default-argument constructor: movieDetail becomes null when bit 2 of the mask is set.
    public HotMovieResponse(List data, ArrayList movieDetail, int mask, DefaultConstructorMarker marker) {
        this(data, (mask & 2) != 0 ? null : movieDetail);
    }

    public HotMovieResponse(List<String> data) {
        this(data, null);
    }

    public final List<String> getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HotMovieResponse) {
                HotMovieResponse response = (HotMovieResponse) other;
                // Both fields must match, and areEqual counts two nulls as equal, so two instances
                // with equal data and no details are equal.
                if (Intrinsics.areEqual(this.data, response.data) && Intrinsics.areEqual(this.movieDetail, response.movieDetail)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<String> dataList = this.data;
        // The hash is 31 times data's hash plus movieDetail's hash, with 0 for a null field; e.g.
        // a data hash of 2 with null details gives 62.
        int result = (dataList != null ? dataList.hashCode() : 0) * 31;
        ArrayList<Object> details = this.movieDetail;
        return result + (details != null ? details.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HotMovieResponse(data=" + this.data + ", movieDetail=" + this.movieDetail + ")";
    }
}
