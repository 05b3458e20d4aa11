package unnamed

/**
 * A search result: the torrent's hash, its link (a magnet or another download link), name, size
 * and date.
 */
class MagnetLink(var hash: String?, var magnet: String?, var name: String?, var size: String?, var date: String? = null) : LabelSource {

    val link: String? get() = magnet

    val url: String? get() = magnet

    override fun getPrimaryName(): String? = name

    override fun getSecondaryName(): String? = size

    override fun getIconUrl(): String? = hash

    override fun getDescription(): String? = date
}
