/*
 * Hashes text with SHA-256 into lower-case hex, with one instance shared through getInstance.
 */
package common

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * SHA-256 of a text as lower-case hex.
 */
class HashProvider private constructor() {

    /**
     * Kotlin's toByteArray uses UTF-8, and %02x pads each of the 32 digest bytes to two digits, so
     * the result is always 64 characters long.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun hashOf(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        private val instance = HashProvider()

        @JvmStatic
        fun getInstance(): HashProvider = instance
    }
}
