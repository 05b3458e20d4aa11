/*
 * Encodes bytes as hex text, two lower-case digits per byte; Formatter treats a Byte as unsigned,
 * so -1 gives ff.
 */
package com.galneren.common

/**
 * Bytes as hexadecimal text (base16), two lower-case digits a byte.
 */
object Base16 {

    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
