/*
 * Moves a movie between screens as a Parcelable and answers its interfaces' getters from the same
 * nine fields. Several getters share a field: posterUrl is both the name and the icon URL, and
 * label is both the title and the primary name.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.galneren.common.IMovieData
import com.galneren.common.SiteInfo

/**
 * One movie of the movie sites (SF, GaoQing.Fm, DY): the first five fields as in MagnetLink (hash,
 * link, name, size, date), then the movie's page, the key its resource model reads the links from,
 * the poster and the summary. As SiteInfo the movie row reads the poster as its name and the summary
 * as its base URL.
 */
data class MovieItem(
    val hash: String?,
    val link: String?,
    val label: String?,
    val size: String?,
    val date: String?,
    val detailUrl: String?,
    val key: String?,
    var posterUrl: String?,
    var summary: String?
) : IMovieData, SiteInfo {
    override fun getTitle() = label

    /**
     * The search URL is the key field, not detailUrl.
     */
    override fun getSearchUrl() = key

    override fun getName() = posterUrl

    override fun getBaseUrl() = summary

    override fun getPrimaryName() = label

    override fun getSecondaryName() = size

    override fun getIconUrl() = posterUrl

    override fun getDescription() = date

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes all nine fields in constructor order. createFromParcel reads them back in that
        // order, so the two lists must change together.
        for (value in arrayOf(hash, link, label, size, date, detailUrl, key, posterUrl, summary)) dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MovieItem> {
            // Nine reads in the same order as the array in writeToParcel.
            override fun createFromParcel(source: Parcel) = MovieItem(
                source.readString(), source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<MovieItem>(size)
        }
    }
}
