package app.modules.internal

import app.ads.core.RequestBodyData
import app.bytes.ByteChecks
import app.translate.dispatch.MediaTypeInfo
import app.translate.dispatch.MediaTypeParser
import java.nio.charset.Charset

// --- String.toRequestBody Implementation ---

/**
 * Converts a String to a request body, adding a UTF-8 charset to the media type when it names none.
 */
fun String.toRequestBody(contentType: MediaTypeInfo?): RequestBodyData {
    var mediaType: MediaTypeInfo? = contentType
    var charset: Charset = Charsets.UTF_8

    if (mediaType != null) {
        val resolved = mediaType.charset(null)
        // With no charset named, "; charset=utf-8" is appended and reparsed, so the header matches
        // the UTF-8 bytes.
        if (resolved == null) {
            mediaType = MediaTypeParser.parse("$mediaType; charset=utf-8")
        } else {
            // A declared charset is used to encode; a null content type stays null and uses UTF-8.
            charset = resolved
        }
    }

    val bytes = toByteArray(charset)
    val byteCount = bytes.size
    ByteChecks.checkRange(bytes.size, 0, byteCount)
    return RequestBodyData(mediaType, byteCount, bytes, 0)
}
