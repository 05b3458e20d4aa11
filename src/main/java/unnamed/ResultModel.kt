/*
 * Passed to the all-sources search as a Parcelable. The fields are written in declaration order,
 * and CREATOR reads them back in that same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * One source of the all-sources search: its title, how many results it shows (a full count means
 * it has more), its ModelRegistry tag and, for sources with a resource list, that model's tag.
 */
data class ResultModel @JvmOverloads constructor(
    val title: String,
    val count: Int,
    val id: String,
    val modelName: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // count is an int and must be read with readInt at this same position, or every later
        // field shifts.
        dest.writeInt(count)
        dest.writeString(id)
        dest.writeString(modelName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultModel> {
            // title and id are non-null, so a parcel that holds null for either one throws here.
            override fun createFromParcel(source: Parcel) =
                ResultModel(source.readString()!!, source.readInt(), source.readString()!!, source.readString())

            override fun newArray(size: Int) = arrayOfNulls<ResultModel>(size)
        }
    }
}
