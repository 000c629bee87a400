/*
 * Hashes a string with MD5, SHA-1, SHA-256 or SHA-512 and returns the digest as upper-case hex.
 * Each public method only names the algorithm for the shared digestHex helper.
 */
package ch.rentevel.utilities

import java.security.MessageDigest

object HashUtils {

    fun md5(input: String): String {
        return digestHex("MD5", input)
    }

    fun sha512(input: String): String {
        return digestHex("SHA-512", input)
    }

    fun sha256(input: String): String {
        return digestHex("SHA-256", input)
    }

    fun sha1(input: String): String {
        return digestHex("SHA-1", input)
    }

    private fun digestHex(algorithm: String, input: String): String {
        val md = MessageDigest.getInstance(algorithm)
        // Kotlin's toByteArray defaults to UTF-8, so the same text gives the same hash whatever
        // the device locale.
        val bytes = input.toByteArray()
        md.update(bytes, 0, bytes.size)
        val digest = md.digest()

        val hexDigits = "0123456789ABCDEF"
        val sb = StringBuilder(2 * digest.size)
        for (b in digest) {
            // Each byte gives two characters, high nibble first. The 0xf masks drop the sign
            // extension, so byte -1 gives "FF".
            sb.append(hexDigits[b.toInt() shr 4 and 0xf]).append(hexDigits[b.toInt() and 0xf])
        }

        return sb.toString()
    }
}
