/*
 * Signs requests by hex-encoding a message digest. The input is two string resources with the
 * package name between them and a timestamp at the end. createSignature builds that string and
 * hexDigest turns the digest bytes into text through the hexDigits table.
 */
package app.report

import com.alvolor.BaseApplication
import com.alvolor.R
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 生成签名
 */
class RequestSigner {

    companion object {
        val instance: RequestSigner by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RequestSigner()
        }
    }

    /**
     * A lookup table indexed directly by nibble values 0..15.
     */
    val hexDigits = charArrayOf()

    fun createSignature(timestamp: Long): String {
        val app = BaseApplication.getInstance()
        val part1 = app.resources.getString(R.string.prod_xfyl_kslebji)
        val part3 = app.resources.getString(R.string.prod_xfyl_vkjwvsahe)
        return hexDigest(part1 + app.packageName + part3 + timestamp)
    }

    fun hexDigest(content: String): String {
        try {
            val messageDigest = MessageDigest.getInstance("")
            messageDigest.update(content.toByteArray(Charset.forName("utf-8")))
            val digestBytes = messageDigest.digest()
            val chars = CharArray(digestBytes.size * 2)
            var index = 0

            // Each byte gives two characters, high nibble first. The unsigned shift keeps negative
            // bytes in range: byte -1 gives index 15 for both.
            for (byte in digestBytes) {
                chars[index++] = hexDigits[byte.toInt() ushr 4 and 0xF]
                chars[index++] = hexDigits[byte.toInt() and 0xF]
            }

            return String(chars)
        } catch (e: NoSuchAlgorithmException) {
            return ""
        } catch (e: IndexOutOfBoundsException) {
            return ""
        }
    }
}
