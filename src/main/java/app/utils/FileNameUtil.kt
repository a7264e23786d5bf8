/*
 * Maps a file name's extension to an audio MIME type.
 */
package app.utils

/** The MIME type a file name's extension stands for. */
object FileNameUtil {

    fun mimeType(path: String): String {
        return when (path.substringAfterLast('.', "").lowercase()) {
            "m4a" -> "audio/mp4"
            "mp3" -> "audio/mpeg"
            "aac" -> "audio/aac"
            "amr" -> "audio/amr"
            "3gp", "3gpp" -> "audio/3gpp"
            "wav" -> "audio/wav"
            "ogg" -> "audio/ogg"
            else -> "audio/*"
        }
    }

    fun getMimeType(path: String): String = mimeType(path)
}
