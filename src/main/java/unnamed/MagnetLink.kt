/*
 * Carries a search result between screens as a Parcelable: writeToParcel writes the five strings
 * in a fixed order, and CREATOR reads them back in that same order into the constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * One search result: the info hash, the link to hand on (magnet, ed2k or torrent URL), the name,
 * the size and the date. As a LabelSource the name is the primary name, the size the secondary
 * one, the hash the icon URL and the date the description.
 */
data class MagnetLink @JvmOverloads constructor(
    val hash: String?,
    var link: String?,
    val name: String?,
    val size: String?,
    val date: String? = null
) : LabelSource {
    override fun getPrimaryName() = name

    override fun getSecondaryName() = size

    override fun getIconUrl() = hash

    override fun getDescription() = date

    override fun describeContents() = 0

    /**
     * The order must match createFromParcel: hash, link, name, size, date. Swapping two writes
     * would swap those fields on the reading side without any error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hash)
        dest.writeString(link)
        dest.writeString(name)
        dest.writeString(size)
        dest.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MagnetLink> {
            // Five reads in write order; a null written by writeString comes back as null, which
            // the nullable fields accept.
            override fun createFromParcel(source: Parcel) = MagnetLink(
                source.readString(), source.readString(), source.readString(), source.readString(), source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<MagnetLink>(size)
        }
    }
}
