/*
 * Decodes base32 by pushing five bits per character into a buffer and writing a byte whenever
 * eight or more bits are held. Trailing bits below eight are dropped, and any character outside
 * the alphabet throws IllegalArgumentException.
 */
package com.galneren.common

import java.io.ByteArrayOutputStream

/**
 * RFC 4648 base32 text (A-Z, 2-7; either case, padding optional) back to bytes.
 */
object Base32 {

    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    fun decode(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (c in text.trimEnd('=').uppercase()) {
            val value = ALPHABET.indexOf(c)
            require(value >= 0) { "not base32: $c" }
            buffer = (buffer shl 5) or value
            bits += 5
            if (bits >= 8) {
                bits -= 8
                // Example: "ME" gives 12 and 4, which is ten bits (388). bits drops to 2, and 388
                // shr 2 = 0x61 is written. Bits already written drift into the high end of buffer
                // and are masked away here.
                out.write((buffer shr bits) and 0xff)
            }
        }
        return out.toByteArray()
    }
}
