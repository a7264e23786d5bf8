package app.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Log
import android.util.TypedValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads what a media file holds, names new recordings and reports recorder errors. */
object MediaInfo {

    /** The duration in whole seconds (rounded), or null when the file cannot be read. */
    fun duration(context: Context, path: String): Int? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
            if (ms == null) null else ((ms + 500) / 1000).toInt()
        } catch (e: Exception) {
            null
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    fun getDuration(context: Context, path: String): Int? = duration(context, path)

    /** The theme's accent colour, used for the selected row's title. */
    fun textColor(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
        return value.data
    }

    /** A base name for a new recording, without folder or extension. */
    fun createFileName(context: Context): String {
        return "rec_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    }

    /** Logs a recorder error; the user sees nothing, since a fallback may have taken over. */
    fun reportError(context: Context, e: Exception) {
        Log.w("MediaInfo", "recorder error", e)
    }
}
