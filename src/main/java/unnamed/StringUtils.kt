/*
 * String helpers for search input and torrent links: Base64, Base32 and Base16 conversion, finding
 * and converting hashes, link-type tests, URL encoding, and picking one character from a title.
 * JvmName makes Java call them as static StringUtilsKt methods with the receiver as the first
 * argument, as the search sources do with findHash.
 */
@file:JvmName("StringUtilsKt")

package unnamed

import android.util.Base64
import com.galneren.common.Base16
import com.galneren.common.Base32
import java.net.URLEncoder

fun String.encodeBase64(): String {
    val bytes = this.toByteArray(Charsets.UTF_8)
    // NO_WRAP: the output has no line breaks.
    return Base64.encodeToString(bytes, Base64.NO_WRAP)
}

// The flags argument is not applied; decoding always uses NO_WRAP.
@JvmOverloads
fun String.decodeBase64(flags: Int = Base64.NO_WRAP): String {
    val bytes = this.toByteArray(Charsets.UTF_8)
    val decoded = Base64.decode(bytes, Base64.NO_WRAP)
    return String(decoded, Charsets.UTF_8)
}

fun ByteArray.decodeBase32(): ByteArray {
    // The bytes are read back as UTF-8 text because Base32.decode takes a String.
    return Base32.decode(String(this, Charsets.UTF_8))
}

fun ByteArray.encodeBase16(): String {
    return Base16.encode(this)
}

/**
 * Returns null if either marker is missing or if the first end marker starts before first ends.
 * Example: "a[b]c" with "[" and "]" gives 1, 2, 3 and returns "b".
 */
fun String.getBetween(first: String, end: String): String? {
    try {
        val firstIndex = this.indexOf(first)
        val start = firstIndex + first.length
        // Searches from index 0, not from start, so an end marker before first is found first.
        val stop = this.indexOf(end)
        if (firstIndex >= 0 && stop <= this.length) {
            return this.substring(start, stop)
        }
    } catch (e: Exception) {
        return null
    }

    return null
}

fun String.findHash(): String? {
    // Returns the first 40-hex-digit or 32-alphanumeric run anywhere in the string, or null.
    val match = Regex("[0-9a-fA-F]{40}|[0-9a-zA-Z]{32}").find(this)
    return match?.value
}

fun String.hash32To40(): String {
    var result = this
    // 32 Base32 characters hold 160 bits, which is 20 bytes and 40 hex digits. Other lengths are
    // returned unchanged.
    if (this.length == 32) {
        val bytes = this.toByteArray(Charsets.UTF_8)
        result = bytes.decodeBase32().encodeBase16()
    }

    return result
}

fun String.isXunLeiLink(): Boolean {
    // These are case-sensitive substring tests, so "ftp" inside any word also counts.
    return this.contains("thunder") or this.contains("ed2k") or this.contains("ftp")
}

fun String.isEd2kLink(): Boolean {
    return this.contains("ed2k")
}

fun String.isMagnetLink(): Boolean {
    // Strings that pass isXunLeiLink never count as magnet links, even if they contain "magnet".
    if (!this.isXunLeiLink()) {
        val hasMagnet = this.contains("magnet")
        // Only a string that is itself 32 or 40 characters long counts as a bare hash.
        val isMagnet = ((this.findHash() != null) and ((this.length == 40) or (this.length == 32))) or hasMagnet
        // Example: a bare 40-hex hash gives true, "magnet:?xt=..." gives true through hasMagnet,
        // and a 40-character title with no hash run gives false.
        if (hasMagnet || isMagnet) {
            return true
        }
    }

    return false
}

fun String.urlEncode(): String {
    // Form encoding turns spaces into "+".
    return URLEncoder.encode(this, "UTF-8")
}

fun String.hashToMagnet(): String {
    // The receiver is inserted unencoded, so pass a bare hash such as one from findHash or
    // hash32To40.
    return "magnet:?xt=urn:btih:$this"
}

fun String.remove(what: String): String {
    // Every occurrence is removed, and what is matched literally, not as a regex.
    return this.replace(what, "")
}

/**
 * Order: first CJK character other than 【】《》, then first ASCII letter or digit, then the last
 * character. An empty string gives "".
 */
fun String.takeFirstWord(): String {
    // A one-character string is returned even if it matches neither pattern.
    if (this.length == 1) {
        return this
    } else {
        // Example: "《三体》" skips 《 and returns "三", "Foo 1" has no CJK character and returns "F",
        // and "!?" matches neither pattern and returns "?".
        try {
            // first throws NoSuchElementException when nothing matches; it is caught below and
            // starts the next fallback.
            return this.first {
                Regex("[\\u4e00-\\u9fa5\\u0800-\\u4e00]").matches(it.toString())
                        && !Regex("\\u3010|\\u3011|\\u300a|\\u300b").matches(it.toString())
            }.toString()
        } catch (e: Exception) {
            val word: String
            try {
                return this.first { Regex("[a-zA-Z0-9]").matches(it.toString()) }.toString()
            } catch (e1: Exception) {
                // Only the empty string reaches the "" branch, because a one-character string has
                // already returned above.
                word = if (this.length == 0) "" else this.last().toString()
            }

            return word
        }
    }
}
